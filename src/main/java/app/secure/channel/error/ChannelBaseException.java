/*
 * Root of the channel error hierarchy, extending LibraryException; every constructor forwards
 * unchanged to the matching superclass constructor, so message and cause handling live there.
 */
package app.secure.channel.error;

import app.crypto.base.LibraryException;

public class ChannelBaseException extends LibraryException {


    /**
     * Constructor
     *
     * @param ex Cause of current exception
     */
    public ChannelBaseException(Exception ex) {
        super(ex);
    }

    public ChannelBaseException(String msg) {
        super(msg);
    }

    public ChannelBaseException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public ChannelBaseException(Throwable throwable) {
        super(throwable);
    }

    public ChannelBaseException() {
        super();
    }
}
