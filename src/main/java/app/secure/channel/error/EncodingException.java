/*
 * Encoding error; the String form prefixes the detail, while the Throwable form keeps only the
 * prefix and attaches the cause.
 */
package app.secure.channel.error;

import app.network.helpers.RequestHelpers;

public class EncodingException extends SecureChannelException {
    public EncodingException(String msg) {
        super(RequestHelpers.concatStrings("Encoding error: ", msg));
    }

    public EncodingException(Throwable throwable) {
        super("Encoding error: ",throwable);
    }
}
