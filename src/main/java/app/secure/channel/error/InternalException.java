/*
 * Internal error whose message starts with a fixed label.
 */
package app.secure.channel.error;

import app.network.helpers.RequestHelpers;

public class InternalException extends SecureChannelException {
    public InternalException(String msg) {
        super(RequestHelpers.concatStrings("Internal error: ", msg));
    }

    public InternalException(Throwable throwable) {
        // Appends the cause's own message to the label and keeps the cause; a null throwable fails
        // here on getMessage.
        super(RequestHelpers.newBuilderFrom("Internal error: ")
                .append(throwable.getMessage()).toString(), throwable);
    }
}
