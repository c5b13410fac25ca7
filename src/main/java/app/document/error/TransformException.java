/*
 * Checked exception built from a message and its cause together.
 */
package app.document.error;

public final class TransformException extends Exception {
    public TransformException(String message, Throwable cause) {
        super(message, cause);
    }
}
