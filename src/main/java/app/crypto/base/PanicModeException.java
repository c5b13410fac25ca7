/*
 * Checked exception with a fixed message, written to the error log with its stack trace on
 * construction.
 */
package app.crypto.base;

import android.util.Log;
import app.Logger;

public class PanicModeException  extends LibraryException {
    public PanicModeException(Logger logger) {
        super("The black and white is in panic mode");
        Log.e(logger.tag, "The black and white is in panic mode", this);
    }

}
