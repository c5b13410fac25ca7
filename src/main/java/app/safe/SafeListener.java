package app.safe;

import app.safe.error.SafeBaseException;

/**
 * A listener for state changes and action results of a {@link SafeCipher}.
 */
public interface SafeListener {

    /**
     * Notified when the key of a {@link SafeCipher} has expired.
     *
     * @param safeObject the expired SafeCipher.
     */
    void onExpired(SafeCipher safeObject);

    /**
     * Notified when a  {@link SafeCipher} has been opened.
     *
     * @param safeObject the opened SafeCipher.
     */
    void onOpened(SafeCipher safeObject);

    /**
     * Notified when a {@link SafeCipher} has been closed.
     *
     * @param safeObject the closed SafeCipher.
     */
    void onClosed(SafeCipher safeObject);

    /**
     * Notified when a  {@link SafeCipher} is blocked.
     *
     * @param safeObject the blocked SafeCipher.
     */
    void onBlocked(SafeCipher safeObject);

    /**
     * Notified when an error occurred during accessing a SafeCipher.
     *
     * @param safeObject the failed SafeCipher.
     * @param exception  the thrown exception.
     */
    void onError(SafeCipher safeObject, SafeBaseException exception);

}
