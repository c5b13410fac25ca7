/*
 * Fixed-message checked exception logged at error level on construction; the logger must be
 * non-null because its tag is read.
 */
package app.crypto.base;

import android.util.Log;
import app.Logger;

public class NotInitializedException  extends LibraryException {
    public NotInitializedException(Logger logger) {
        super("The black and white is not initialized ");
        Log.e(logger.tag, "The black and white is not initialized ", this);
    }
}
