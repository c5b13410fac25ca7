package app.safe.error;

/**
 * Thrown when a searched element was not found.
 */
public class SafeNotFoundException extends SafeIoException {

    /**
     * Constructs an exception with the specified detail message.
     *
     * @param error the detail message.
     */
    public SafeNotFoundException(String error) {
        // Catchable as SafeIoException. The message is logged at construction.
        super(error);
    }

}
