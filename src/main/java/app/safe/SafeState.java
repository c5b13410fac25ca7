package app.safe;

/**
 * The state of a safe during its lifetime.
 */
public enum SafeState {

    /**
     * the safe is not ready
     */
    NOT_READY,

    /**
     * the safe is initialized
     */
    INITIALIZED,

    /**
     * the safe is ready
     */
    READY,

    /**
     * the safe is
     * blocked
     */
    BLOCKED,

    /**
     * the safe is expired
     */
    EXPIRED,

    /**
     * the safe is in error mode
     */
    ERROR

}
