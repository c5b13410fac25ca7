package app.network.result;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Common base for all results; it carries no state.
 */
public abstract class ApiResult {
    // Called by subclasses; the marker is always null
    public ApiResult(DefaultConstructorMarker marker) {
    }

    public ApiResult() {
    }
}
