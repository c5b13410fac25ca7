package app.security;

import o.p.r_2;

public final class InitState {
    // region Properties
    public static final r_2<Boolean> readyState = new r_2<>();

    /**
     * Set only from BWService.SafeCallback, false in a() and true in d().
     */
    public static boolean initialized;

    public static final InitState INSTANCE;

    // endregion

    static {
        INSTANCE = null;
    }

    // region Methods
    public static final void markReady() {
        // The only place readyState becomes true. SafeCallback.a sets it back to false.
        readyState.a(true);
    }
    // endregion
}
