package app.crypto.model;

public enum KeyUsage {

    /**
     * Keys with this usage shall only be used for encryption and decryption.
     */
    ENCRYPTION((byte) 0x01),

    /**
     * Keys with this usage shall only be used for signing and verification.
     */
    SIGNATURE((byte) 0x02),

    /**
     * Keys with this usage shall only be used for key derivation.
     */
    KEY_DERIVATION((byte) 0x04),

    /**
     * Keys with this usage shall only be used for Key encryption and decryption
     */
    KEY_ENCRYPTION((byte) 0x40),
    ;

    /**
     * The id of this KeyUsage defined by its corresponding hexadecimal number.
     */
    public byte id;

    /**
     * @param pId the id of this KeyUsage.
     */
    KeyUsage(byte pId) {
        id = pId;
    }

    /**
     * Returns the first usage whose bit is set, tested in declaration order. For example, mask
     * 0x06 gives SIGNATURE, and 0 or unrelated bits give null.
     */
    public static KeyUsage fromMask(long mask) {
        if ((ENCRYPTION.getId() & mask) != 0) {
            return ENCRYPTION;
        } else if ((SIGNATURE.getId() & mask) != 0) {
            return SIGNATURE;
        } else if ((KEY_DERIVATION.getId() & mask) != 0) {
            return KEY_DERIVATION;
        } else if ((KEY_ENCRYPTION.getId() & mask) != 0) {
            return KEY_ENCRYPTION;
        }
        return null;
    }

    /**
     * Get the mask code from a KeyUsage
     *
     * @param keyUsage the keyUsage for which the mask is needed.
     * @return  the mask code from the given KeyUsage.
     */
    public static long getMask(KeyUsage keyUsage) {
        // The byte is sign-extended, but every id is below 0x80, so the mask equals the id. For
        // example, KEY_ENCRYPTION gives 0x40.
        return 0x00 | keyUsage.getId();
    }

    /**
     * @return the id of this KeyUsage.
     */
    public byte getId() {
        return id;
    }


    /**
     * Returns the name of the usage.
     *
     * @return the usage's name
     */
    public String getName() {
        return this.toString();
    }
}
