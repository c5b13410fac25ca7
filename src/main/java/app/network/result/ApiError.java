/*
 * Failure case of ApiResult holding a RequestFailedCause, with value semantics: two errors are
 * equal when their causes are equal, and the hash and text come from the cause.
 */
package app.network.result;

import fr.ixneria.dmp.network.models.RequestFailedCause;

import app.network.helpers.RequestHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class ApiError extends ApiResult {
    public final RequestFailedCause cause;

    public ApiError(RequestFailedCause cause) {
        // Passing null selects the ApiResult constructor that takes a DefaultConstructorMarker,
        // and that constructor ignores it.
        super(null);
        this.cause = cause;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ApiError) {
                ApiError cast = (ApiError) obj;
                // Intrinsics.areEqual counts two null causes as equal and otherwise defers to
                // cause.equals.
                if (Intrinsics.areEqual(cause, cast.cause)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        RequestFailedCause requestFailedCause = this.cause;
        if (requestFailedCause != null) {
            return requestFailedCause.hashCode();
        }
        // A null cause hashes to 0, which agrees with equals treating two null causes as equal.
        return 0;
    }

    public String toString() {
        StringBuilder newBuilderFrom = RequestHelpers.newBuilderFrom("ApiError(cause=");
        RequestFailedCause requestFailedCause = this.cause;
        return RequestHelpers.appendFailureCause(newBuilderFrom, requestFailedCause, ")");
    }
}
