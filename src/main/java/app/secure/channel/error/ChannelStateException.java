/*
 * Channel state error; passes its message to SecureChannelException with no prefix.
 */
package app.secure.channel.error;

public class ChannelStateException extends SecureChannelException {
    public ChannelStateException(String msg) {
        super(msg);
    }
}
