package com.talnora.fpl.ita.secu.bw.client;

/**
 * Stand-in for the security library's panic callback interface (the library itself can't be had).
 * The app registers one through app.secure2.PanicRegistry; the library calls it when it panics.
 */
public interface IPanic {

    /**
     * Called by the library when it detects tampering (panic mode).
     */
    void panic();
}
