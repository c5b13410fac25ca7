/*
 * Invalid-argument error; the two-argument form builds its message from the argument name,
 * followed by the detail text.
 */
package app.secure.channel.error;

public class ArgumentException extends SecureChannelException {

    public ArgumentException(String msg) {
        super(msg);
    }

    public ArgumentException(String argumentName, String message) {
        super(String.format("%s: The argument %s is invalid: ", "", argumentName) + message);
    }

}
