/*
 * Declares an empty marker interface implemented by KeyStoreManager.
 */
package app.keystore;

public interface KeyStoreAccess {
}
