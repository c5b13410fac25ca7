/*
 * Base checked exception for native crypto failures: constructors taking a message log it at error
 * level with the stack trace, under the fixed NativeCrypto tag or a supplied logger's tag. The
 * no-argument and cause-only forms log nothing.
 */
package app.crypto.error;

import android.util.Log;
import app.Logger;
import app.crypto.base.LibraryException;

public class NativeCryptoException extends LibraryException {

    public static final String TAG = "NativeCrypto";

    public static final Logger LOG = new Logger(TAG);

    public NativeCryptoException() {
        super();
    }

    public NativeCryptoException(String message) {
        super(message);
        Log.e(LOG.tag, message, this);
    }

    /**
     * Not logged; per Exception, the message becomes the cause's toString(), or null when the
     * cause is null.
     */
    public NativeCryptoException(Exception error) {
        super(error);
    }

    public NativeCryptoException(Logger logger, String message) {
        super(message);
        Log.e(logger.tag, message, this);
    }

    public NativeCryptoException(Logger logger, String message, Exception ex) {
        super(message, ex);
        Log.e(logger.tag, message, this);
    }
}
