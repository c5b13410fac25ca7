/*
 * Carries the native key handle that CryptoProvider passes to its routines.
 */
package app.secure2;

import app.natives.NativeCrypto;

public class KeyHandle extends NativeCrypto {

    public long handle;

    public KeyHandle(long handle) {
        this.handle = handle;
    }

}
