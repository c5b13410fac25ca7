package app.safe.error;

/**
 * Thrown when the requested algorithm is not supported.
 */
public class SafeUnsupportedException extends SafeBaseException {

    /**
     * Constructs a new exception with the specified detail message.
     *
     * @param error the detail message. The detail message is saved for later retrieval by getMessage().
     */
    public SafeUnsupportedException(String error) {
        // Logs the message under the "NativeSafe" tag through SafeBaseException at construction.
        super(error);
    }

}
