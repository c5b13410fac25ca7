/*
 * Raised when an operation needs a ready secure channel; the caller's detail follows a fixed
 * prefix.
 */
package app.secure.channel.error;

import app.network.helpers.RequestHelpers;

public class NotReadyException extends SecureChannelException {
    public NotReadyException(String msg) {
        super(RequestHelpers.concatStrings("The secure channel is not ready ", msg));
    }
}
