/*
 * Throwable carrying an error message and compared by that message alone. It extends Throwable
 * directly, so a catch block for Exception does not catch it.
 */
package app.document.error;

import app.network.helpers.RequestHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class ReferenceException extends Throwable {
    public final String errorMessage;

    public ReferenceException(String str) {
        super(str);
        this.errorMessage = str;
    }

    /**
     * Two instances with the same message are equal whatever their stack traces, and two null
     * messages match.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ReferenceException) && Intrinsics.areEqual(this.errorMessage, ((ReferenceException) obj).errorMessage);
        }
        return true;
    }

    public int hashCode() {
        String str = this.errorMessage;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    public String toString() {
        return RequestHelpers.appendTwoStrings(RequestHelpers.newBuilderFrom("ReferenceException(errorMessage="), this.errorMessage, ")");
    }
}
