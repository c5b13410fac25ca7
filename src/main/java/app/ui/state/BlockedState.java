package app.ui.state;

import fr.ixneria.dmp.network.models.RequestFailedCause;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.network.helpers.RequestHelpers;

@Metadata(d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0002\u0003\u0004B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0002\u0005\u0006\u00a8\u0006\u0007", d2 = {"Lfr/ixneria/dmp/ui/viewmodels/BlockedState;", "", "()V", "Error", "Success", "Lfr/ixneria/dmp/ui/viewmodels/BlockedState$Error;", "Lfr/ixneria/dmp/ui/viewmodels/BlockedState$Success;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class BlockedState {
    public BlockedState(DefaultConstructorMarker marker) {
    }

    public BlockedState() {
    }

    public static final class Error extends BlockedState {
        public final boolean response;
        public final RequestFailedCause cause;

        public Error(RequestFailedCause cause, boolean response) {
            super(null);
            this.cause = cause;
            this.response = response;
        }

        @Override
        public String toString() {
            return RequestHelpers.newBuilderFrom("Error(cause=").append(this.cause).append(", response=").append(this.response).append(")").toString();
        }

        @Override
        public int hashCode() {
            RequestFailedCause cause = this.cause;
            int result = cause != null ? cause.hashCode() : 0;
            int response = this.response ? 1 : 0;
            if (response != 0) {
                response = 1;
            }

            return result * 31 + response;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Error) {
                    Error error = (Error) other;
                    if (Intrinsics.areEqual(this.cause, error.cause) && this.response == error.response) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    public static final class Success extends BlockedState {
        public final boolean response;

        public Success(boolean response) {
            super(null);
            this.response = response;
        }

        @Override
        public String toString() {
            return RequestHelpers.newBuilderFrom("Success(response=").append(this.response).append(")").toString();
        }

        @Override
        public int hashCode() {
            int response = this.response ? 1 : 0;
            if (response != 0) {
                response = 1;
            }

            return response;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Success) {
                    Success success = (Success) other;
                    if (this.response == success.response) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }
}
