/*
 * Holds the result of an update request. Success holds the boolean returned by the request, and
 * Error holds a RequestFailedCause together with a boolean. Both compare by value on all their
 * fields and print every field in toString.
 */
package app.ui.state;

import fr.ixneria.dmp.network.models.RequestFailedCause;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class MTUpdatedState {
    public MTUpdatedState() {}

    public MTUpdatedState(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    public static final class Success extends MTUpdatedState {
        /**
         * The boolean outcome. Equality compares it directly, and the hash is 1 for true and 0 for
         * false.
         */
        public final boolean response;

        public Success(boolean response2) {
            super(null);
            this.response = response2;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof Success) && this.response == ((Success) obj).response;
            }
            return true;
        }

        public int hashCode() {
            boolean z = this.response;
            if (z) {
                return 1;
            }
            return z ? 1 : 0;
        }

        public String toString() {
            StringBuilder append = new StringBuilder().append("Success(response=");
            return append.append(this.response).append(")").toString();
        }
    }

    public static final class Error extends MTUpdatedState {
        public final RequestFailedCause cause;
        /**
         * Error also carries a boolean response. Equals requires both cause and response to match,
         * so two errors with the same cause but different response values are unequal.
         */
        public final boolean response;

        public Error(RequestFailedCause cause2, boolean response2) {
            super(null);
            this.cause = cause2;
            this.response = response2;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Error) {
                    Error error = (Error) obj;
                    if (Intrinsics.areEqual(this.cause, error.cause)) {
                        if (this.response == error.response) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * The hash is the cause's hash times 31, plus 1 for true or 0 for false, and a null cause
         * counts as 0. For example, a cause hashing to 7 with response true gives 7 * 31 + 1 =
         * 218. A null cause with false gives 0.
         */
        public int hashCode() {
            RequestFailedCause requestFailedCause = this.cause;
            int hashCode = (requestFailedCause != null ? requestFailedCause.hashCode() : 0) * 31;
            boolean z = this.response;
            if (z) {
                z = true;
            }
            return hashCode + (z ? 1 : 0);
        }

        public String toString() {
            StringBuilder append = new StringBuilder().append("Error(cause=");
            return append.append(this.cause).append(", response=").append(this.response).append(")").toString();
        }
    }
}
