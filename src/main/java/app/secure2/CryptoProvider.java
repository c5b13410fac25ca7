/*
 * Exposes encryption, decryption, signing, verification, key generation, random bytes and digests
 * over routines inherited from NativeCipher. Algorithms reach native code as their byte id, and
 * keys as the long inside KeyHandle. generateKey is the one method that creates a KeyHandle, while
 * the others consume one. Because every native call sits inside the same shared lock, calls made
 * from different threads into these routines run one at a time.
 */
package app.secure2;

import com.talnora.fpl.ita.secu.bw.client.BlackWhiteAPI;

import app.secure.crypto.CryptoOperations;
import app.secure.crypto.algorithm.Algorithm;
import app.crypto.check.ArgumentChecks;
import app.crypto.error.InvalidArgumentException;
import app.crypto.model.KeyUsage;
import app.crypto.model.Operation;
import app.crypto.NativeCipher;

/**
 * Each method null-checks its required arguments, then calls the inherited routine while holding
 * BlackWhiteAPI.nativeLock.
 */
public class CryptoProvider extends NativeCipher implements CryptoOperations {

    public byte[] decrypt(Algorithm algo, byte[] cipherText, KeyHandle key, byte[] iv)
            throws InvalidArgumentException {
        // Only algo and key are checked; cipherText and iv go to native code as given.
        ArgumentChecks.checkNotNull(Operation.DECRYPT, "algorithm", algo);
        ArgumentChecks.checkNotNull(Operation.DECRYPT, "KEY", key);
        synchronized (BlackWhiteAPI.nativeLock) {
            return ech(algo.getId(), cipherText, key.handle, iv, null, true, null, 1, 1);
        }
    }

    public byte[] encrypt(Algorithm algo, byte[] data, KeyHandle key, byte[] iv)
            throws InvalidArgumentException {
        ArgumentChecks.checkNotNull(Operation.ENCRYPT, "algorithm", algo);
        ArgumentChecks.checkNotNull(Operation.ENCRYPT, "KEY", key);
        synchronized (BlackWhiteAPI.nativeLock) {
            return tjv(algo.getId(), data, key.handle, iv, 1, true, true, 1L, 1);
        }
    }

    public byte[] sign(Algorithm algo, KeyHandle key, byte[] data)
            throws InvalidArgumentException {
        ArgumentChecks.checkNotNull(Operation.SIGN, "algorithm", algo);
        ArgumentChecks.checkNotNull(Operation.SIGN, "KEY", key);
        synchronized (BlackWhiteAPI.nativeLock) {
            return rxy(algo.getId(), key.handle, data, true);
        }
    }

    public boolean verify(Algorithm algo, KeyHandle key, byte[] data, byte[] signature)
            throws InvalidArgumentException {
        ArgumentChecks.checkNotNull(Operation.VERIFY, "algorithm", algo);
        ArgumentChecks.checkNotNull(Operation.VERIFY, "KEY", key);
        synchronized (BlackWhiteAPI.nativeLock) {
            return psq(algo.getId(), key.handle, data, signature, 1L, 1, null);
        }
    }

    public KeyHandle generateKey(Algorithm algo, int keySize, boolean canWrapKey,
                                 KeyUsage keyUsage, byte[] label)
            throws InvalidArgumentException {

        ArgumentChecks.checkNotNull(Operation.GENERATE_KEY, "algorithm", algo);
        ArgumentChecks.checkNotNull(Operation.GENERATE_KEY, "keyUsage", keyUsage);

        // The usage enum becomes a bit mask before the lock is taken, so the lock covers only the
        // native call.
        long usageMask = KeyUsage.getMask(keyUsage);
        long result;
        synchronized (BlackWhiteAPI.nativeLock) {
            // A null label selects one native routine, while a non-null label selects a different
            // routine that receives the label.
            if (label == null) {
                result = ayg(algo.getId(), keySize, usageMask, canWrapKey, 1, true);
            } else {
                result = jxz(algo.getId(), keySize, usageMask, canWrapKey, label, null, null, 1L, 1, 1L, true, 1L);
            }
        }
        // The raw long returned by native code is wrapped as is, with no check on its value here.
        return new KeyHandle(result);
    }

    /**
     * There are no argument checks; length goes straight to native code.
     */
    public byte[] randomBytes(int length) {
        synchronized (BlackWhiteAPI.nativeLock) {
            return jfc(length, 1, 1L, 1L, true, 1, null, true, null, 1);
        }
    }

    /**
     * A digest needs no key, so only the algorithm is checked.
     */
    public byte[] digest(Algorithm algo, byte[] data) throws InvalidArgumentException {
        ArgumentChecks.checkNotNull(Operation.DIGEST, "algorithm", algo);
        synchronized (BlackWhiteAPI.nativeLock) {
            return zrk(algo.getId(), data, 1L, 1, null, 1L);
        }
    }
}
