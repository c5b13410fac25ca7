/*
 * Marker interface with no methods; CryptoProvider implements it.
 */
package app.secure.crypto;

public interface CryptoOperations {
}
