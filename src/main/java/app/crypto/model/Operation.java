package app.crypto.model;

import static java.util.Arrays.asList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each id is a distinct single bit, so several operations can be OR-ed into one mask.
 */
public enum Operation {

    /**
     * GET_RANDOM and DIGEST take no key, so both lists are null and the getters throw
     * NullPointerException for them.
     */
    GET_RANDOM(0x01, null, null),
    ENCRYPT(0x02, asList(KeyUsage.ENCRYPTION), asList(KeyType.SECRET, KeyType.PUBLIC)),
    DECRYPT(0x04, asList(KeyUsage.ENCRYPTION), asList(KeyType.SECRET, KeyType.PRIVATE)),
    SIGN(0x08, asList(KeyUsage.SIGNATURE), asList(KeyType.SECRET, KeyType.PRIVATE)),
    VERIFY(0x10, asList(KeyUsage.SIGNATURE), asList(KeyType.SECRET, KeyType.PUBLIC)),
    DIGEST(0x20, null, null),
    /**
     * Key generation accepts no usage. This is an empty list, not the null used by key-less
     * operations.
     */
    GENERATE_KEY(0x80, new ArrayList<KeyUsage>(), asList(KeyType.SECRET)),
    GENERATE_KEYPAIR(0x100,new ArrayList<KeyUsage>(), asList(KeyType.PRIVATE, KeyType.PUBLIC)),
    DERIVE_KEY(0x200,asList(KeyUsage.KEY_DERIVATION), asList(KeyType.SECRET)),
    /**
     * SET_KEY has null usages but accepts all three key types.
     */
    SET_KEY(0x800, null, asList(KeyType.SECRET, KeyType.PUBLIC, KeyType.PRIVATE)),
    EXPORT(0x4000, asList(KeyUsage.KEY_ENCRYPTION), asList(KeyType.SECRET, KeyType.PUBLIC)),
    IMPORT(0x8000, asList(KeyUsage.KEY_ENCRYPTION),  asList(KeyType.SECRET, KeyType.PRIVATE));

    /**
     * The accepted key usages of this operation.
     */
    public List<KeyUsage> acceptedkeyUsages;

    /**
     * The accepted key types of this operation.
     */
    public List<KeyType> acceptedkeyTypes;

    /**
     * The id of this operation.
     */
    public long id;

    /**
     * Constructs the Operation with its accepted key usages and key types.
     *
     * @param id                the id of the operation
     * @param acceptedkeyUsages the accepted key usages
     * @param acceptedkeyTypes  the accepted key types
     */
    Operation(long id, List<KeyUsage> acceptedkeyUsages, List<KeyType> acceptedkeyTypes) {
        this.acceptedkeyUsages = acceptedkeyUsages;
        this.acceptedkeyTypes = acceptedkeyTypes;
        this.id = id;
    }

    /**
     * @return the accepted key types for this operation as an immutable list of {@link KeyType}.
     */
    public List<KeyType> getAcceptedkeyTypes() {
        // Returns a read-only view of the stored list, not a copy.
        return Collections.unmodifiableList(acceptedkeyTypes);
    }

    /**
     * @return the accepted key usages for this operation as an immutable list of {@link KeyUsage}.
     */
    public List<KeyUsage> getAcceptedkeyUsages() {
        return Collections.unmodifiableList(acceptedkeyUsages);
    }

    /**
     * @return the id of this operation.
     */
    public long getId() {
        return id;
    }

    /**
     * Returns the name of the operation.
     *
     * @return the operation's name
     */
    public String getName() {
        // This is the constant name, e.g. "ENCRYPT", as shown in InvalidArgumentException
        // messages.
        return this.toString();
    }

}
