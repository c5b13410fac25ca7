package com.talnora.fpl.ita.secu.bw.client;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talnora.fpl.ita.secu.bw.client.services.IsolatedService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.Logger;
import app.crypto.base.AlreadyLoadedException;
import app.crypto.base.NotInitializedException;
import app.crypto.base.NotLoadedException;
import app.crypto.base.PanicModeException;
import app.safe.SafeCipher;
import app.safe.SafeListener;
import app.safe.error.SafeBaseException;
import app.safe.model.SafeStorageType;
import app.secure.crypto.CryptoOperations;
import app.secure2.CryptoProvider;
import app.secure2.IIsolatedService;
import app.secure2.IsolatedServiceConnection;
import app.secure2.PanicRegistry;

/**
 * Stand-in for the security library's entry class (the library itself can't be had), with the
 * members the app calls under the names it calls them. The library's native side is the JNI
 * classes (app.nativecore, app.crypto.NativeCipher, tkf.urc), whose entry points the host supplies.
 * It reports a clean device until the native core or the root and hook scan reports a panic.
 */
public final class BlackWhiteAPI {

    public enum BWState { NOT_LOADED, LOADED, INITIALIZED, PANICKED }

    public static final Logger LOGGER = new Logger(BlackWhiteAPI.class);

    /**
     * Held around every native call.
     */
    public static final Object nativeLock = new Object();

    /**
     * Safe key store aliases start with this prefix (see SafeAPI.cleanKs), followed by the storage
     * type id.
     */
    public static final String SAFE_ALIAS_PREFIX = "__wl_bw_s_";

    /**
     * Path format and keywords handed to IsolatedService: two hits in the memory map of its process
     * mean a hooking framework is loaded.
     */
    public static final String[] SCAN_STRINGS = {"/proc/%d/maps", "frida", "xposed", "substrate"};

    public static volatile BWState internalState = BWState.NOT_LOADED;

    public static volatile boolean loaded;

    /**
     * What the native core calls on a panic: each object registered with the method to call on it.
     */
    public static final Map<Object, Method> panicCallbacks = new ConcurrentHashMap<>();

    public static Context context;

    private BlackWhiteAPI() {
    }

    /**
     * Loads the library.
     */
    public static boolean load(Context ctx) throws AlreadyLoadedException {
        synchronized (nativeLock) {
            if (loaded) {
                throw new AlreadyLoadedException(LOGGER);
            }
            context = ctx.getApplicationContext();
            loaded = true;
            if (internalState == BWState.NOT_LOADED) {
                internalState = BWState.LOADED;
            }
            return true;
        }
    }

    /**
     * Whether the library is loaded.
     */
    public static boolean d() {
        return loaded;
    }

    /**
     * Whether the library is initialized.
     */
    public static boolean c() {
        return internalState == BWState.INITIALIZED;
    }

    /**
     * Initializes the library: registers the safe exception types with the native core and starts
     * the root and hook scan. False when the native core fails or the library is in panic mode: the
     * library then stays in panic mode, refusing the safe and the crypto operations.
     */
    public static boolean a(Context ctx) throws NotLoadedException {
        if (!d()) {
            throw new NotLoadedException(LOGGER);
        }
        context = ctx.getApplicationContext();
        try {
            SafeAPI.registerTypes();
        } catch (LinkageError e) {
            Log.e(LOGGER.tag, "BW_API, the native core failed to initialize", e);
            internalState = BWState.PANICKED;
            return false;
        }
        context.bindService(new Intent(context, IsolatedService.class).putExtra("isolatedServiceStrings", SCAN_STRINGS),
                new IsolatedServiceConnection(new IIsolatedService[1]), Context.BIND_AUTO_CREATE);
        synchronized (nativeLock) {
            if (internalState == BWState.PANICKED) {
                return false;
            }
            internalState = BWState.INITIALIZED;
            return true;
        }
    }

    /**
     * The registry that hands panic callbacks to the native core.
     */
    public static PanicRegistry a() {
        return PanicRegistry.INSTANCE;
    }

    /**
     * Opens the safe of the given type, and tells the listener the state it opened in.
     */
    public static SafeCipher a(SafeListener listener, SafeStorageType type) throws PanicModeException, SafeBaseException {
        if (internalState == BWState.PANICKED) {
            throw new PanicModeException(LOGGER);
        }
        SafeAPI safe = new SafeAPI(context, type, null, SAFE_ALIAS_PREFIX + type.getId());
        switch (safe.state) {
            case READY:
                listener.onOpened(safe);
                break;
            case EXPIRED:
                listener.onExpired(safe);
                break;
            case BLOCKED:
                listener.onBlocked(safe);
                break;
            case ERROR:
                listener.onError(safe, new SafeBaseException("Unexpected error.", safe.lastError));
                break;
            default:
                break;
        }
        return safe;
    }

    /**
     * The cryptographic operations, once the library is initialized.
     */
    public static CryptoOperations b() throws PanicModeException, NotInitializedException {
        if (internalState == BWState.PANICKED) {
            throw new PanicModeException(LOGGER);
        }
        if (!c()) {
            throw new NotInitializedException(LOGGER);
        }
        return new CryptoProvider();
    }

    /**
     * Panic mode: the library refuses further use and calls every registered panic callback.
     */
    public static void panic() {
        internalState = BWState.PANICKED;
        List<Map.Entry<Object, Method>> callbacks = new ArrayList<>(panicCallbacks.entrySet());
        for (Map.Entry<Object, Method> callback : callbacks) {
            try {
                callback.getValue().invoke(callback.getKey());
            } catch (ReflectiveOperationException e) {
                Log.e(LOGGER.tag, "BW_API, panic callback failed", e);
            }
        }
    }
}
