package com.talnora.fpl.ita.secu.bw.client.safe.panic;

/**
 * Stand-in for the security library's safe panic interface (the library itself can't be had).
 * SafeAPI hands one to the native core with its handle; the core calls it when it panics.
 */
public interface IPanicManager {

    void internalPanic();
}
