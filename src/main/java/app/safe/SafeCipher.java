package app.safe;

import app.safe.error.SafeIllegalStateException;

/**
 * Provides a cipher feature that can encrypt or decrypt data.
 */
public interface SafeCipher {

    /**
     * Add a listener to the cipher.
     *
     * @param listener the listener to be added.
     */
    void addListener(SafeListener listener);

    /**
     * Encrypts a byte array with the black and white.
     *
     * @param data the data to encrypt
     * @return the encrypted Data as a byte array
     */
    byte[] encrypt(byte[] data) throws SafeIllegalStateException;

    /**
     * Decrypts a byte array with the black and white.
     *
     * @param data the data to Decrypt.
     * @return the decrypted data as a byte array
     */
    byte[] decrypt(byte[] data) throws SafeIllegalStateException;

    /**
     * Removes a previously added {@link SafeListener}.
     *
     * @param listener the listener object to be removed.
     */
    void removeListener(SafeListener listener);
}
