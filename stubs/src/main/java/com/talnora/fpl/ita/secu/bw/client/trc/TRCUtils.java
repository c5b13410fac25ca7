package com.talnora.fpl.ita.secu.bw.client.trc;

import com.talnora.fpl.ita.secu.bw.client.BlackWhiteAPI;

/**
 * Stand-in for the security library's root and hook scan results (the library itself can't be
 * had). IsolatedService computes a result, IsolatedServiceConnection reports it here.
 */
public final class TRCUtils {

    public static final int RESULT_NOT_FOUND = 0;
    public static final int RESULT_FOUND = 1;
    public static final int RESULT_UNDEFINED = 2;

    /**
     * Reported when the scan could not be run (no service, remote failure).
     */
    public static int d = RESULT_UNDEFINED;

    private TRCUtils() {
    }

    /**
     * Receives a scan result. A root or hook found puts the library in panic mode.
     */
    public static void a(int result) {
        if (result == RESULT_FOUND) {
            BlackWhiteAPI.panic();
        }
    }
}
