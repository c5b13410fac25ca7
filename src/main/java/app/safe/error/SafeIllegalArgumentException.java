/*
 * Safe error whose message is logged at error level by the SafeBaseException string constructor.
 */
package app.safe.error;

public class SafeIllegalArgumentException extends SafeBaseException {

    public SafeIllegalArgumentException(String message) {
        super(message);

    }
}
