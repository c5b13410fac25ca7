package standin.host;

import standin.security.SecurityStandIn;
import standin.server.BackendStandIn;

/**
 * Starts what a run of the app needs beside it, before the app starts: the security library's
 * stand-in (key store, natives) and the backend stand-in.
 */
public final class StandIns {

    private StandIns() {
    }

    public static void start() {
        SecurityStandIn.install();
        BackendStandIn.start();
    }

    public static void stop() {
        BackendStandIn.stop();
    }
}
