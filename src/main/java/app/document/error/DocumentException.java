/*
 * Checked exception that carries only a message, with no cause.
 */
package app.document.error;

public final class DocumentException extends Exception {
    public DocumentException(String error_message) {
        super(error_message);
    }
}
