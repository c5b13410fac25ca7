/*
 * Checked exception with a fixed message that logs itself, with its stack trace, at error level
 * when constructed.
 */
package app.crypto.base;

import android.util.Log;
import app.Logger;

public class AlreadyLoadedException extends LibraryException {
    public AlreadyLoadedException(Logger logger) {
        super("The black and white is already loaded ");
        Log.e(logger.tag, "The black and white is already loaded ", this);
    }

}
