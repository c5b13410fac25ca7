/*
 * Key handles map to raw key bytes in a process-wide map that SecurityStandIn.install clears.
 * Digest, HMAC, encryption and decryption each accept only one fixed algorithm byte and throw
 * NativeCryptoUnsupportedException for any other. Most trailing parameters of the shadowed methods
 * are ignored.
 */
package standin.security;

import app.crypto.NativeCipher;
import app.crypto.error.NativeCryptoDataException;
import app.crypto.error.NativeCryptoException;
import app.crypto.error.NativeCryptoKeyException;
import app.crypto.error.NativeCryptoUnsupportedException;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native crypto entry points of app.crypto.NativeCipher that CryptoProvider calls
 * (the security library's native code can't be had): key handles, secure random bytes, SHA-256,
 * HMAC-SHA256 and AES-256-CBC with the JVM's own providers. Installed as a Robolectric shadow
 * (robolectric.properties).
 */
@Implements(value = NativeCipher.class, isInAndroidSdk = false)
public class ShadowNativeCipher {

    static final byte SHA_256 = 0x11;
    static final byte AES_CBC_PKCS7PADDING_256 = 0x15;
    static final byte HMAC_SHA_256 = 0x18;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    /**
     * Key material by handle, for this process.
     */
    static final Map<Long, byte[]> KEYS = new ConcurrentHashMap<>();

    private static long newKey(byte[] material) {
        long handle = NEXT_HANDLE.getAndIncrement();
        KEYS.put(handle, material);
        return handle;
    }

    private static byte[] key(long handle) throws NativeCryptoException {
        byte[] key = KEYS.get(handle);
        if (key == null) {
            throw new NativeCryptoKeyException();
        }
        return key;
    }

    /**
     * Generates a random key of keySize bits.
     */
    @Implementation
    protected static long ayg(byte algo, int keySize, long usageMask, boolean canWrapKey, int i4, boolean flag5) {
        byte[] material = new byte[keySize / 8];
        RANDOM.nextBytes(material);
        return newKey(material);
    }

    /**
     * Derives a key of keySize bits from a label (SHA-256 of the label).
     */
    @Implementation
    protected static long jxz(byte algo, int keySize, long usageMask, boolean canWrapKey, byte[] label, byte[] data5,
                              byte[] data6, long l7, int i8, long l9, boolean flag10, long l11) throws NativeCryptoException {
        return newKey(Arrays.copyOf(digest(SHA_256, label), keySize / 8));
    }

    @Implementation
    protected static byte[] jfc(int length, int i1, long l2, long l3, boolean flag4, int i5, byte[] data6, boolean flag7,
                                byte[] data8, int i9) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    @Implementation
    protected static byte[] zrk(byte algo, byte[] data, long l2, int i3, byte[] data4, long l5) throws NativeCryptoException {
        return digest(algo, data);
    }

    @Implementation
    protected static byte[] rxy(byte algo, long keyHandle, byte[] data, boolean flag3) throws NativeCryptoException {
        return hmac(algo, keyHandle, data);
    }

    /**
     * True only when the signature is the HMAC of the data under the key.
     */
    @Implementation
    protected static boolean psq(byte algo, long keyHandle, byte[] data, byte[] signature, long l4, int i5, byte[] data6)
            throws NativeCryptoException {
        return signature != null && MessageDigest.isEqual(hmac(algo, keyHandle, data), signature);
    }

    @Implementation
    protected static byte[] tjv(byte algo, byte[] data, long keyHandle, byte[] iv, int i4, boolean flag5, boolean flag6,
                                long l7, int i8) throws NativeCryptoException {
        return aes(Cipher.ENCRYPT_MODE, algo, data, keyHandle, iv);
    }

    @Implementation
    protected static byte[] ech(byte algo, byte[] cipherText, long keyHandle, byte[] iv, byte[] data4, boolean flag5,
                                byte[] data6, int i7, int i8) throws NativeCryptoException {
        return aes(Cipher.DECRYPT_MODE, algo, cipherText, keyHandle, iv);
    }

    static byte[] digest(byte algo, byte[] data) throws NativeCryptoException {
        if (algo != SHA_256) {
            throw new NativeCryptoUnsupportedException();
        }
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            throw new NativeCryptoException(e);
        }
    }

    private static byte[] hmac(byte algo, long keyHandle, byte[] data) throws NativeCryptoException {
        if (algo != HMAC_SHA_256) {
            throw new NativeCryptoUnsupportedException();
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key(keyHandle), "HmacSHA256"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new NativeCryptoException(e);
        }
    }

    private static byte[] aes(int mode, byte algo, byte[] data, long keyHandle, byte[] iv) throws NativeCryptoException {
        if (algo != AES_CBC_PKCS7PADDING_256) {
            throw new NativeCryptoUnsupportedException();
        }
        byte[] key = key(keyHandle);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (javax.crypto.BadPaddingException | javax.crypto.IllegalBlockSizeException e) {
            throw new NativeCryptoDataException();
        } catch (GeneralSecurityException e) {
            throw new NativeCryptoException(e);
        }
    }
}
