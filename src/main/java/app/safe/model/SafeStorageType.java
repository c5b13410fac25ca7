package app.safe.model;

public enum SafeStorageType {

    /**
     * The deprecated constant keeps id 0, and the remaining type uses 1.
     */
    @Deprecated
    FINGERPTINTS_KEYSTORE_BASED_SAFE(0),

    SEED_KEYSTORE_BASED_SAFE(1),
    ;

    /**
     * the id of the type
     */
    public int id;

    /**
     * @param pId the id of the type
     */
    SafeStorageType(int pId) {
        id = pId;
    }

    /**
     * Get the id of the type
     *
     * @return the id number
     */
    public int getId() {
        return id;
    }
}
