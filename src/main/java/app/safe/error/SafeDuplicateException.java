package app.safe.error;

/**
 * Thrown when an element already exists.
 */
public class SafeDuplicateException extends SafeIoException {

    /**
     * Constructs a new exception with the specified detail message.
     *
     * @param error the detail message. The detail message is saved for later retrieval by getMessage().
     */
    public SafeDuplicateException(String error) {
        // Catchable as SafeIoException. The message is logged at construction.
        super(error);
    }

}
