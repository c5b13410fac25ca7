/*
 * Pairs two byte arrays in final fields, so only the references are fixed, not the array contents.
 */
package app.security;

public final class BytePair {
    // region Properties
    public final byte[] first;

    public final byte[] second;

    // endregion

    // region Constructors
    public BytePair(final byte[] first, final byte[] second) {
        // Both arrays are kept as passed without copying, so later changes by the caller show
        // through here.
        this.first = first;
        this.second = second;
    }

}
