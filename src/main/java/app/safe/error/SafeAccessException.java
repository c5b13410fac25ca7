package app.safe.error;

/**
 * Thrown when an access fails.
 */
public class SafeAccessException extends SafeBaseException {

    /**
     * Constructs a new exception with the specified detail message.
     *
     * @param error the detail message. The detail message is saved for later retrieval by getMessage().
     */
    public SafeAccessException(String error) {
        // Logs the message under the "NativeSafe" tag at construction.
        super(error);
    }

}
