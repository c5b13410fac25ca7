/*
 * Timeout error; the message is passed on unchanged to SecureChannelException.
 */
package app.secure.channel.error;

public class TimeoutException extends SecureChannelException {
    public TimeoutException(String msg) {
        super(msg);
    }
}
