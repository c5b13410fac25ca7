package app.security;

import androidx.lifecycle.MutableLiveData;

public final class InitState {
    // region Properties
    public static final MutableLiveData<Boolean> readyState = new MutableLiveData<>();

    /**
     * Set only from BWService.SafeCallback, false in onOpened() and true in onExpired().
     */
    public static boolean isSecurityCheckFinished;

    public static final InitState INSTANCE;

    // endregion

    static {
        INSTANCE = null;
    }

    // region Methods
    public static final void markReady() {
        // The only place readyState becomes true. SafeCallback.onOpened sets it back to false.
        readyState.postValue(true);
    }
    // endregion
}
