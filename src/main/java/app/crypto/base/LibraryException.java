/*
 * Common checked base for the crypto and safe exceptions; its constructors only delegate to
 * Exception and, unlike several subclasses, log nothing.
 */
package app.crypto.base;

public class LibraryException extends Exception {


    public LibraryException() {
        super();
    }

    public LibraryException(Throwable cause) {
        super(cause);
    }

    public LibraryException(String message) {
        super(message);
    }

    public LibraryException(String message, Throwable cause) {
        super(message, cause);
    }
}
