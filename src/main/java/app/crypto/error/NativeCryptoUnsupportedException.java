package app.crypto.error;

/**
 * Thrown when the requested algorithm is not supported.
 */
public class NativeCryptoUnsupportedException extends NativeCryptoException {
}
