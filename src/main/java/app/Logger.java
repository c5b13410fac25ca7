package app;

/**
 * Holds the tag under which the security library classes log.
 */
public final class Logger {

    /**
     * The tag passed to android.util.Log.
     */
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    /**
     * The tag is the simple name of the class.
     */
    public Logger(Class<?> c) {
        this(c.getSimpleName());
    }
}
