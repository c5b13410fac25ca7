package app.crypto.log;

import app.Logger;

/**
 * Holds only a shared logger named after this class.
 */
public class Logs {
    /**
     * The Logger of this class.
     */
    public static final Logger LOG = new Logger(Logs.class);
}
