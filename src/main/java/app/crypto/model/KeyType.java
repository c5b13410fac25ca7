package app.crypto.model;

/**
 * Ids are single bits (1, 2, 4) held in one byte.
 */
public enum KeyType {

    /**
     * A secret key as used in symmetric operations.
     */
    SECRET((byte) 0x01),

    /**
     * A public key as used in asymmetric operations.
     */
    PUBLIC((byte) 0x02),

    /**
     * A private key as used in asymmetric operations.
     */
    PRIVATE((byte) 0x04);

    /**
     * The id of this KeyType defined by its corresponding hexadecimal number.
     */
    public byte id;

    /**
     * @param pId the id of this KeyType.
     */
    KeyType(byte pId) {
        id = pId;
    }

    /**
     * Searches for a defined KeyType with the given pId and returns it,
     * or returns {@code null} if not found.
     *
     * @param pId the id of the KeyType to search for.
     * @return the KeyType with the given pId, or {@code null} if none was found.
     */
    public static KeyType getTypeFromID(byte pId) {
        // A linear scan over all constants. An unknown id, including combined bits such as 0x03,
        // yields null.
        KeyType[] types = KeyType.values();
        for (KeyType s : types) {
            if (s.getId() == pId) {
                return s;
            }
        }
        return null;
    }

    /**
     * @return the id of this KeyType.
     */
    public byte getId() {
        return id;
    }

    /**
     * Returns the name of the type.
     *
     * @return the type's name
     */
    public String getName() {
        return this.toString();
    }
}
