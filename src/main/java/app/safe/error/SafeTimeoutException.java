package app.safe.error;

/**
 * Thrown when an operation times out.
 */
public class SafeTimeoutException extends SafeIoException {

    /**
     * Constructs a new exception with the specified detail message.
     *
     * @param error the detail message. The detail message is saved for later retrieval by getMessage().
     */
    public SafeTimeoutException(String error) {
        // Logs the message under the "NativeSafe" tag at construction.
        super(error);
    }

    /**
     * Constructs a new exception with the specified detail message and cause.
     *
     * @param error the detail message. The detail message is saved for later retrieval by getMessage().
     * @param cause the cause.
     */
    public SafeTimeoutException(String error, Throwable cause) {
        // This form logs nothing, unlike the message-only constructor.
        super(error, cause);
    }


}
