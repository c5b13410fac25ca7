package app.ui.state;

import fr.ixneria.dmp.network.models.RequestFailedCause;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.network.helpers.RequestHelpers;

@Metadata(d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0003\u0003\u0004\u0005B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0003\u0006\u0007\b\u00a8\u0006\t", d2 = {"Lfr/ixneria/dmp/ui/viewmodels/UpdateConfidentialityState;", "", "()V", "Error", "ShowPopup", "Success", "Lfr/ixneria/dmp/ui/viewmodels/UpdateConfidentialityState$Error;", "Lfr/ixneria/dmp/ui/viewmodels/UpdateConfidentialityState$ShowPopup;", "Lfr/ixneria/dmp/ui/viewmodels/UpdateConfidentialityState$Success;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class UpdateConfidentialityState {
    public UpdateConfidentialityState(DefaultConstructorMarker marker) {
    }

    public UpdateConfidentialityState() {
    }

    public static final class ShowPopup extends UpdateConfidentialityState {
        public static final UpdateConfidentialityState.ShowPopup instance = new UpdateConfidentialityState.ShowPopup();

        public ShowPopup() {
            super(null);
        }
    }

    public static final class Error extends UpdateConfidentialityState {
        public final RequestFailedCause cause;

        public Error(RequestFailedCause cause) {
            super(null);
            this.cause = cause;
        }

        @Override
        public String toString() {
            return RequestHelpers.appendFailureCause(RequestHelpers.newBuilderFrom("Error(cause="), this.cause, ")");
        }

        @Override
        public int hashCode() {
            RequestFailedCause cause = this.cause;
            return cause != null ? cause.hashCode() : 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Error) {
                    Error error = (Error) other;
                    if (Intrinsics.areEqual(this.cause, error.cause)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    public static final class Success extends UpdateConfidentialityState {
        public static final UpdateConfidentialityState.Success instance = new UpdateConfidentialityState.Success();

        public Success() {
            super(null);
        }
    }
}
