package standin.security;

import com.talnora.fpl.ita.secu.bw.client.BlackWhiteAPI;
import com.talnora.fpl.ita.secu.bw.client.IPanic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import tkf.urc;

/**
 * Stand-in for the native panic registration of tkf.urc that PanicRegistry calls (the security
 * library's native code can't be had): the IPanic is kept with the library, which calls it on a
 * panic. Installed as a Robolectric shadow (robolectric.properties).
 */
@Implements(value = urc.class, isInAndroidSdk = false)
public class ShadowPanicNatives {

    /**
     * 1 when registered, -2 when this panic is already registered, -1 without one.
     */
    @Implementation
    protected static int jad(IPanic panic, boolean flag, long l2, long l3) {
        if (panic == null) {
            return -1;
        }
        if (BlackWhiteAPI.panicCallbacks.containsKey(panic)) {
            return -2;
        }
        BlackWhiteAPI.panicCallbacks.put(panic, IPanic.class.getMethods()[0]);
        return 1;
    }
}
