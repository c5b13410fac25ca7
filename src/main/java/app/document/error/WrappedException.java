/*
 * Throwable built from a message, a cause or both; it extends Throwable directly, so catching
 * Exception misses it.
 */
package app.document.error;

public final class WrappedException extends Throwable {
    public WrappedException(String str) {
        super(str);
    }

    public WrappedException(String str, Throwable th) {
        super(str, th);
    }

    public WrappedException(Throwable th) {
        super(th);
    }
}
