package standin.security;

import com.talnora.fpl.ita.secu.bw.client.BlackWhiteAPI;
import com.talnora.fpl.ita.secu.bw.client.trc.TRCUtils;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.Security;

import androidx.lifecycle.LiveData;

import app.security.InitState;

import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of the security library stand-in (stubs/src/main/java: BlackWhiteAPI, TRCUtils,
 * IPanic, IPanicManager; here: the natives as Robolectric shadows and the key store provider).
 * A run calls install() before the app starts. The device is clean unless a test's own code
 * reports a failure through one of the other methods; the app's reactions then follow.
 */
public final class SecurityStandIn {

    /**
     * Where the key store lives across runs, under the build's target directory.
     */
    public static final Path DEFAULT_DIR = Paths.get("target", "standin-security");

    private SecurityStandIn() {
    }

    public static void install() {
        install(DEFAULT_DIR);
    }

    /**
     * Installs the AndroidKeyStore provider over the key store file in dir and gives the library a
     * fresh process: not loaded, no panic, no handles, a native core that starts, and nothing
     * reported to the app's InitState yet.
     */
    public static void install(Path dir) {
        Security.removeProvider(AndroidKeyStoreStandIn.NAME);
        Security.addProvider(new AndroidKeyStoreStandIn(dir.resolve("android-keystore.p12")));
        BlackWhiteAPI.internalState = BlackWhiteAPI.BWState.NOT_LOADED;
        BlackWhiteAPI.loaded = false;
        BlackWhiteAPI.panicCallbacks.clear();
        ShadowNativeCoreJni.HANDLES.clear();
        ShadowNativeCoreJni.initFails = false;
        ShadowNativeCipher.KEYS.clear();
        // The app's record of what the library reported starts afresh with the process too.
        ReflectionHelpers.setField(InitState.readyState, "mData", ReflectionHelpers.getStaticField(LiveData.class, "NOT_SET"));
        ReflectionHelpers.setField(InitState.readyState, "mVersion", -1);
        InitState.isSecurityCheckFinished = false;
    }

    /**
     * The native core detects tampering: the library panics (the app's panic handler and each open
     * safe's panic manager are called; the safe's key is deleted).
     */
    public static void panic() {
        BlackWhiteAPI.panic();
    }

    /**
     * The root and hook scan finds a hooking framework, reported as IsolatedService reports it.
     * Before the app starts, the library's initialization then fails; after, the library panics.
     */
    public static void rootOrHookFound() {
        TRCUtils.a(TRCUtils.RESULT_FOUND);
    }

    /**
     * The native core fails to start: the library's initialization returns false.
     */
    public static void failLibraryInit() {
        ShadowNativeCoreJni.initFails = true;
    }

    /**
     * Every key in the key store is past its validity: the safe opens expired at the next start.
     */
    public static void expireKeys() {
        try {
            AndroidKeyStoreStandIn.expireAll();
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
