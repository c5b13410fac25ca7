/*
 * Generic channel failure; the message is passed on unchanged to ChannelBaseException.
 */
package app.secure.channel.error;

public class ChannelFailureException extends ChannelBaseException {
    public ChannelFailureException(String msg) {
        super(msg);
    }
}
