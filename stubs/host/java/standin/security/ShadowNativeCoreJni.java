package standin.security;

import app.nativecore.NativeCoreJni;
import app.safe.error.SafeAccessException;
import app.safe.error.SafeBaseException;
import app.safe.error.SafeNotFoundException;

import com.talnora.fpl.ita.secu.bw.client.BlackWhiteAPI;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native safe entry points of app.nativecore.NativeCoreJni that SafeAPI calls
 * (the security library's native code can't be had). A handle is bound to a key store alias; wrap
 * and unwrap use AES-256-GCM under a key derived from the RSA key the key store holds for that
 * alias (a deterministic RSA signature of a fixed label, hashed), so a wrapped value unwraps in a
 * later run as long as the key store entry lives, and never once it is deleted. Installed as a
 * Robolectric shadow (robolectric.properties).
 */
@Implements(value = NativeCoreJni.class, isInAndroidSdk = false)
public class ShadowNativeCoreJni {

    private static final byte[] WRAP_LABEL = "safe wrapping key".getBytes(StandardCharsets.UTF_8);
    private static final int NONCE_LENGTH = 12;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    /**
     * Key store alias by handle, for this process.
     */
    static final Map<Long, String> HANDLES = new ConcurrentHashMap<>();
    private static final Map<Long, Object> PANIC_MANAGERS = new ConcurrentHashMap<>();

    /**
     * Set by SecurityStandIn.failLibraryInit: the native core fails to start.
     */
    static volatile boolean initFails;

    /**
     * Creates a handle for the safe under alias. The panic manager and its method are registered
     * with the library, which calls them on a panic.
     */
    @Implementation
    protected static long fvw(String alias, Object panicManager, int storageTypeId, Object method, long l4, boolean b5,
                              long l6, boolean b7, int i8, long l9, long l10, long l11, long l12) {
        long handle = NEXT_HANDLE.getAndIncrement();
        HANDLES.put(handle, alias);
        PANIC_MANAGERS.put(handle, panicManager);
        BlackWhiteAPI.panicCallbacks.put(panicManager, (Method) method);
        return handle;
    }

    @Implementation
    protected static void peo(long handle, int mode, byte[] data) {
    }

    @Implementation
    protected static void ybb(long handle, byte[] buffer, long l2, int i3, int i4, int i5, int i6, byte[] encoded,
                              byte[] token, int code) {
        HANDLES.remove(handle);
        Object panicManager = PANIC_MANAGERS.remove(handle);
        if (panicManager != null) {
            BlackWhiteAPI.panicCallbacks.remove(panicManager);
        }
    }

    /**
     * Tells the native side which exception classes to throw; fails when the core can't start.
     */
    @Implementation
    protected static void dkk(Class c0, Class c1, Class c2, Class c3, Class c4, Class c5, Class c6, Class c7, boolean b8,
                              boolean b9, boolean b10, long l11, long l12, boolean b13, boolean b14, boolean b15, int i16) {
        if (initFails) {
            throw new UnsatisfiedLinkError("native core failed to start");
        }
    }

    /**
     * Wraps: nonce followed by the AES-GCM cipher text.
     */
    @Implementation
    protected static byte[] orz(long handle, byte[] buffer, long chunk, int abi, int checksum) throws SafeBaseException {
        try {
            byte[] nonce = new byte[NONCE_LENGTH];
            RANDOM.nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, wrappingKey(handle), new GCMParameterSpec(128, nonce));
            byte[] sealed = cipher.doFinal(buffer);
            byte[] out = Arrays.copyOf(nonce, NONCE_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, out, NONCE_LENGTH, sealed.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new SafeAccessException("WRAP failed: " + e);
        }
    }

    /**
     * Unwraps; a value wrapped under another key, or altered, gives an empty array.
     */
    @Implementation
    protected static byte[] edn(long handle, byte[] value, boolean valid, boolean present, byte[] key) throws SafeBaseException {
        if (value == null || value.length <= NONCE_LENGTH) {
            return new byte[0];
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, wrappingKey(handle), new GCMParameterSpec(128, value, 0, NONCE_LENGTH));
            return cipher.doFinal(value, NONCE_LENGTH, value.length - NONCE_LENGTH);
        } catch (AEADBadTagException e) {
            return new byte[0];
        } catch (GeneralSecurityException e) {
            throw new SafeAccessException("UNWRAP failed: " + e);
        }
    }

    private static SecretKeySpec wrappingKey(long handle) throws SafeBaseException, GeneralSecurityException {
        String alias = HANDLES.get(handle);
        if (alias == null) {
            throw new SafeNotFoundException("No safe handle " + handle);
        }
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        try {
            keyStore.load(null);
        } catch (java.io.IOException e) {
            throw new SafeAccessException("Key store: " + e);
        }
        Key key = keyStore.getKey(alias, null);
        if (!(key instanceof PrivateKey)) {
            throw new SafeNotFoundException("No key for the safe " + alias);
        }
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign((PrivateKey) key);
        signature.update(WRAP_LABEL);
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(signature.sign()), "AES");
    }
}
