#!/usr/bin/env bash
# Build step that Maven runs in generate-sources (pom.xml), after the AARs are copied to target/aars:
#  1. unpacks each AAR once: its classes.jar (and libs/*.jar) into target/aar-classes, its res/ for
#     aapt; target/classes starts each build as a copy of those classes, so nothing compiled by an
#     earlier build (a file since left out, say) stays on the class path;
#     their META-INF/*.kotlin_module stay: kotlinc finds the -ktx libraries' top-level functions by them;
#  2. compiles src/main/res with Debian's aapt into R.java (target/generated-sources/r) and target/res.apk;
#  3. stages src/main/java, less the files named in build/excluded-sources.txt, into
#     target/generated-sources/app, the source root of both compilers;
#  4. writes Robolectric's test_config.properties (binary resources) onto the test class path.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
T=$top/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# The app's other R packages that the code imports.
APP_PACKAGES="fr.ixneria.dmp.commons:fr.ixneria.dmp.hr:fr.ixneria.dmp.cva:app.health.record.document"

mkdir -p "$T/aar-classes" "$T/aar" "$T/generated-sources/r" stubs/src/main/java

# 1. AARs
S=()
P=""
for a in "$T"/aars/*.aar; do
  n=$(basename "$a" .aar)
  d=$T/aar/$n
  if [ ! -f "$T/aar-classes/.unpacked-$n" ]; then
    rm -rf "$d" && mkdir -p "$d"
    (cd "$d" && unzip -q -o "$a")
    if [ -f "$d/classes.jar" ]; then (cd "$T/aar-classes" && unzip -qq -o "$d/classes.jar" -x 'META-INF/MANIFEST.MF' >/dev/null); fi
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$T/aar-classes" && unzip -qq -o "$j" -x 'META-INF/MANIFEST.MF' >/dev/null); done
    # aapt 10 rejects the newer <id name="x"/> form: rewrite it to <item type="id" name="x"/>.
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i 's#<id name=\("[^"]*"\)\s*/>#<item type="id" name=\1/>#g' {} +
    fi
    touch "$T/aar-classes/.unpacked-$n"
  fi
  [ -d "$d/res" ] && S+=(-S "$d/res")
  pk=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  P="$P:$pk"
done

rm -rf "$T/classes" "$T/kotlin-classes" && cp -al "$T/aar-classes" "$T/classes" && mkdir -p "$T/kotlin-classes"

# 2. Resources
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I "$FRAMEWORK" --extra-packages "$APP_PACKAGES$P" \
  -J "$T/generated-sources/r" -F "$T/res.apk"
# aapt 10 knows no "navigation" resource type: the navigation graphs live in res/xml, and each R
# gets a navigation class naming the same resources.
nav=" $( (grep -l '<navigation' src/main/res/xml/*.xml 2>/dev/null || true) | xargs -r -n1 basename | sed 's/\.xml$//' | tr '\n' ' ') "
for r in $(grep -rl 'public static final class xml [{]' "$T/generated-sources/r"); do
  awk -v names="$nav" '
    /public static final class xml [{]/ { inxml = 1 }
    inxml && /public static final int / {
      line = $0; sub(/.*public static final int /, "", line); split(line, kv, "=")
      value = kv[2]; sub(/;.*/, "", value)
      if (index(names, " " kv[1] " ")) navs = navs "        public static final int " kv[1] "=" value ";\n"
    }
    inxml && /^    [}]/ { inxml = 0 }
    { lines[NR] = $0 }
    END {
      for (i = 1; i < NR; i++) print lines[i]
      printf "    public static final class navigation {\n%s    }\n}\n", navs
    }' "$r" > "$r.tmp" && mv "$r.tmp" "$r"
done

# 3. Sources, less the exclusion list
STAGE=$T/generated-sources/app
rm -rf "$STAGE" && mkdir -p "$STAGE"
grep -v '^\s*\(#\|$\)' build/excluded-sources.txt | sed 's#\s*$##' | sort -u > "$T/excluded.txt" || true
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./#src/main/java/#' | sort) > "$T/sources.txt"
comm -23 "$T/sources.txt" "$T/excluded.txt" | while read -r f; do
  rel=${f#src/main/java/}
  mkdir -p "$STAGE/$(dirname "$rel")"
  ln -s "$top/$f" "$STAGE/$rel"
done

# 4. Robolectric reads the resource apk and the manifest from here.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/res.apk
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=fr.ixneria.dmp
EOF
