/*
 * NativeCryptoException subtype with no members; created without a message and never logged.
 */
package app.crypto.error;

public class NativeCryptoBufferException  extends NativeCryptoException{
}
