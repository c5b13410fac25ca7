#!/usr/bin/env bash
# The app's start command (see README.md): builds the app and the host side, then runs the app the
# way its host does — under Robolectric, with the backend and security stand-ins — as a text
# screen driven from standard input (standin.host.AppHost lists the commands).
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/stand-in
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
  -Djdk.net.hosts.file=target/stand-in/hosts \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
  standin.host.AppHost "$@"
