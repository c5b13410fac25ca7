package app.safe.error;

import android.util.Log;
import app.Logger;
import app.crypto.base.LibraryException;

/**
 * Base class of the safe exceptions.
 */
public class SafeBaseException extends LibraryException {

    /**
     * the tag
     */
    public static final String TAG = "NativeSafe";

    /**
     * The logger for this Library.
     */
    public static final Logger LOG = new Logger(TAG);


    /**
     * Logs nothing. The same is true of the cause-only and message-with-cause forms.
     */
    public SafeBaseException() {
        super();
    }

    /**
     * Constructs a new exception with the specified detail message.
     *
     * @param error the detail message. The detail message is saved for later retrieval by getMessage().
     */
    public SafeBaseException(String error) {

        super(error);
        // Passing this exception puts its stack trace in the log entry.
        Log.e(LOG.tag, error, this);
    }

    /**
     * Constructs a new exception with the specified cause.
     *
     * @param exception the cause.
     */
    public SafeBaseException(Exception exception) {
        super(exception);
    }

    public SafeBaseException(String message, Throwable cause) {
        super(message, cause);
    }


    /**
     * Logs under the caller's tag instead of "NativeSafe".
     */
    public SafeBaseException(Logger logger, String message) {
        super(message);
        Log.e(logger.tag, message, this);

    }
    /**
     * Unlike the message-with-cause form, this one logs.
     */
    public SafeBaseException(Logger logger, String message, Exception ex) {
        super(message,ex);
        Log.e(logger.tag, message, this);

    }





}
