/*
 * Authentication failure with a fixed prefix, placed directly under ChannelBaseException rather
 * than under SecureChannelException.
 */
package app.secure.channel.error;

import app.network.helpers.RequestHelpers;

public class AuthenticationException extends ChannelBaseException {
    public AuthenticationException(String msg) {
        super(RequestHelpers.concatStrings("Failed Authentication ", msg));
    }


}
