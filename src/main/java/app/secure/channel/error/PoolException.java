/*
 * Error for the secure channel pool; the caller's detail follows a fixed prefix.
 */
package app.secure.channel.error;

import app.network.helpers.RequestHelpers;

public class PoolException extends SecureChannelException {
    public PoolException(String msg) {
        super(RequestHelpers.concatStrings(" Secure channel pool error: ", msg));
    }
}
