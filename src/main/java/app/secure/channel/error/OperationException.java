/*
 * Invalid-operation error whose message is a fixed prefix followed by the caller's detail.
 */
package app.secure.channel.error;

import app.network.helpers.RequestHelpers;

public class OperationException extends SecureChannelException {
    public OperationException(String msg) {
        super(RequestHelpers.concatStrings("operation invalid: ", msg));
    }
}
