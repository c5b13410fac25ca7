/*
 * Checked exception for conversion failures, with or without a chained cause.
 */
package app.document.error;

public final class ConversionException extends Exception {
    public ConversionException(String message) {
        super(message);
    }

    public ConversionException(String message, Exception exc) {
        super(message, exc);
    }
}
