/*
 * Fixed-message checked exception that logs itself under the supplied logger's tag when created.
 */
package app.crypto.base;

import android.util.Log;
import app.Logger;

public class NotLoadedException extends LibraryException {
    public NotLoadedException(Logger logger) {
        super("The black and white is not loaded ");
        Log.e(logger.tag, "The black and white is not loaded ", this);
    }
}
