package app.secure2;

import app.natives.mnd;

public class KeyHandle extends mnd {

    /**
     * Value returned by key generation and handed back unchanged to each operation.
     */
    public long handle;

    public KeyHandle(long handle) {
        this.handle = handle;
    }

}
