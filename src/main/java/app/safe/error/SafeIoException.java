package app.safe.error;

/**
 * Thrown when an I/O operation fails.
 */
public class SafeIoException extends SafeBaseException {

    /**
     * Constructs a new exception with the specified detail message.
     *
     * @param error the detail message. The detail message is saved for later retrieval by getMessage().
     */
    public SafeIoException(String error) {
        // Logs the message under the "NativeSafe" tag at construction.
        super(error);
    }

    /**
     * Constructs a new exception with the specified detail message and cause.
     *
     * @param error the detail message. The detail message is saved for later retrieval by getMessage().
     * @param cause the cause.
     */
    public SafeIoException(String error, Throwable cause) {
        // This form logs nothing, unlike the message-only constructor.
        super(error, cause);
    }

}
