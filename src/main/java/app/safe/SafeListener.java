package app.safe;

import app.safe.error.SafeBaseException;

/**
 * A listener for state changes and action results of a {@link SafeCipher}.
 */
public interface SafeListener {

    /**
     * Notified when a new {@link SafeCipher} has been created.
     *
     * @param safeObject the created SafeCipher.
     */
    void onCreated(SafeCipher safeObject);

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
     * Notified when a  {@link SafeCipher} is failed.
     *
     * @param safeObject the failed SafeCipher.
     */
    void onFailed(SafeCipher safeObject);

    /**
     * Notified when an error occurred during accessing a SafeCipher.
     *
     * @param safeObject the failed SafeCipher.
     * @param exception  the thrown exception.
     */
    void onError(SafeCipher safeObject, SafeBaseException exception);

}
