/*
 * Signals that a handshake was requested on a channel that is already ready; the caller's detail
 * follows a fixed prefix.
 */
package app.secure.channel.error;

import app.network.helpers.RequestHelpers;

public class AlreadyReadyException extends SecureChannelException {
    public AlreadyReadyException(String msg) {
        super(RequestHelpers.concatStrings("The secure channel is already ready : " +
                "no handshake is needed ", msg));
    }
}
