/*
 * Base of most channel errors here, adding only message and message-plus-cause constructors over
 * ChannelBaseException.
 */
package app.secure.channel.error;

public class SecureChannelException extends ChannelBaseException {
    
    public SecureChannelException(String msg) {
        super(msg);
    }

    public SecureChannelException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

}
