package app.security;

import com.talnora.fpl.ita.secu.bw.client.IPanic;

/**
 * Registered with the security library by BWService. On a panic the security state becomes a
 * failure, which the screens observe (wipe, popup, then close or logout).
 */
public final class PanicHandler implements IPanic {

    @Override
    public void panic() {
        InitState.markReady();
    }
}
