package standin.host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import standin.security.SecurityStandIn;
import standin.server.BackendStandIn;

/**
 * The app's start command (stubs/start-app.sh): runs the app the way its host does. Robolectric
 * creates the Application named in the manifest and Host launches the launcher activity; the
 * backend and security stand-ins run beside it. The screen reached is printed as text, then the
 * person at the keyboard drives the app with one command a line:
 *   tap <id or text>       click a button, link, switch or dialog button, or a link of a web page
 *   type <id> <text>       type into a field
 *   pick <file>            pick that file in the document picker or the gallery the app opened
 *   back                   the Back key
 *   wait [seconds]         let time pass (default 3)
 *   screen                 print the screen again
 *   backend off|on         stop or resume the backend stand-in, its state kept (the app meets network errors meanwhile)
 *   security panic|root|expire-keys
 *                          report a security failure through the security stand-in: tampering
 *                          detected, root or hook found, every key expired (seen at the next start)
 *   quit                   stop (also at the end of the input)
 * With --without-backend the app starts with the backend stand-in stopped.
 * The app's preferences are kept in target/app-data between runs, as a device keeps them.
 */
public final class AppHost {

    private static final Path APP_DATA = new File("target/app-data").toPath();
    // The backend stand-in's state, kept between runs as a server keeps it.
    private static final File BACKEND_STATE = new File(BackendStandIn.DIR, "backend-state.json");

    // A system property: the session below runs in Robolectric's class loader, with its own copy
    // of this class.
    private static final String WITHOUT_BACKEND = "standin.without.backend";

    public static void main(String[] args) {
        if (java.util.Arrays.asList(args).contains("--without-backend")) {
            System.setProperty(WITHOUT_BACKEND, "true");
        }
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    // A tall screen, so that a long list (the documents') shows whole in the screen's text.
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "h3200dp")
    public static final class Session {

        @Test
        public void run() throws IOException {
            if (BACKEND_STATE.exists()) {
                System.setProperty("standin.data", BACKEND_STATE.getPath());
            }
            if (Boolean.getBoolean(WITHOUT_BACKEND)) {
                SecurityStandIn.install();
            } else {
                StandIns.start();
            }
            // Robolectric reports each plain color of a layout (a drawable without a resource) as
            // "Invalid ID 0x00000000." on standard error, which a device doesn't print: that line goes.
            System.setErr(new PrintStream(new FilterOutputStream(System.err) {
                private final ByteArrayOutputStream line = new ByteArrayOutputStream();

                @Override
                public void write(int b) throws IOException {
                    line.write(b);
                    if (b == '\n') {
                        if (!line.toString(StandardCharsets.UTF_8).trim().equals("Invalid ID 0x00000000.")) {
                            line.writeTo(out);
                        }
                        line.reset();
                        out.flush();
                    }
                }
            }, true, StandardCharsets.UTF_8));
            Host host = new Host();
            restore(host);
            host.launch();
            host.pump(3000);
            print(host);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while (host.top() != null && (line = in.readLine()) != null) {
                String[] words = line.trim().split("\\s+", 3);
                String command = words[0];
                if (command.isEmpty()) {
                    continue;
                }
                if (command.equals("quit")) {
                    break;
                } else if (command.equals("tap") && words.length > 1) {
                    String target = line.trim().substring(4).trim();
                    if (!host.tap(target)) {
                        System.out.println(host.disabled(target) ? target + " is disabled: the tap does nothing" : "Nothing to tap called " + target);
                        continue;
                    }
                } else if (command.equals("type") && words.length > 2) {
                    if (!host.type(words[1], words[2])) {
                        System.out.println("No field called " + words[1]);
                        continue;
                    }
                } else if (command.equals("pick") && words.length > 1) {
                    if (!host.pick(new File(line.trim().substring(4).trim()))) {
                        System.out.println("No document picker open, or no file " + line.trim().substring(4).trim());
                        continue;
                    }
                } else if (command.equals("back")) {
                    host.back();
                } else if (command.equals("backend") && words.length > 1 && words[1].matches("off|on")) {
                    if (words[1].equals("off")) {
                        BackendStandIn.suspend();
                    } else {
                        BackendStandIn.start();
                    }
                } else if (command.equals("security") && words.length > 1
                        && words[1].matches("panic|root|expire-keys")) {
                    reportSecurityFailure(words[1]);
                } else if (command.equals("wait")) {
                    host.pump(words.length > 1 ? (long) (Double.parseDouble(words[1]) * 1000) : 3000);
                } else if (!command.equals("screen")) {
                    System.out.println("Commands: tap <id or text>, type <id> <text>, pick <file>, back, wait [s], screen, backend off|on,"

                            + " security panic|root|expire-keys, quit");
                    continue;
                }
                host.pump(command.equals("screen") ? 0 : 1500);
                print(host);
            }
            save(host);
            BackendStandIn.save(BACKEND_STATE);
            StandIns.stop();
        }

        private static void reportSecurityFailure(String failure) {
            if (failure.equals("panic")) {
                SecurityStandIn.panic();
            } else if (failure.equals("root")) {
                SecurityStandIn.rootOrHookFound();
            } else {
                SecurityStandIn.expireKeys();
            }
        }

        private static void print(Host host) {
            for (String message : host.drainLog()) {
                System.out.println("(host) " + message);
            }
            System.out.println(host.describe());
            System.out.flush();
        }

        // The app's files from the last run, put back before the app reads them.
        private static void restore(Host host) throws IOException {
            copy(APP_DATA, host.application().getDataDir().toPath());
        }

        private static void save(Host host) throws IOException {
            copy(host.application().getDataDir().toPath().resolve("shared_prefs"), APP_DATA.resolve("shared_prefs"));
        }

        private static void copy(Path from, Path to) throws IOException {
            if (!Files.isDirectory(from)) {
                return;
            }
            try (Stream<Path> files = Files.walk(from)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path target = to.resolve(from.relativize(file).toString());
                    if (Files.isDirectory(file)) {
                        Files.createDirectories(target);
                    } else {
                        Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }
}
