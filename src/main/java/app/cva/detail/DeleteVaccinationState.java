package app.cva.detail;

import fr.ixneria.dmp.network.models.RequestFailedCause;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\b6\u0018\u00002\u00020\u0001:\u0002\u0003\u0004B\u0007\b\u0002¢\u0006\u0002\u0010\u0002\u0082\u0001\u0002\u0005\u0006¨\u0006\u0007"}, d2 = {"Lfr/ixneria/dmp/ui/viewmodels/cva/DeleteVaccinationState;", "", "()V", "Error", "Success", "Lfr/ixneria/dmp/ui/viewmodels/cva/DeleteVaccinationState$Error;", "Lfr/ixneria/dmp/ui/viewmodels/cva/DeleteVaccinationState$Success;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class DeleteVaccinationState {

    public DeleteVaccinationState() {}

    public static final class Error extends DeleteVaccinationState {
        public final RequestFailedCause cause;

        public Error(RequestFailedCause cause) {
            super();
            this.cause = cause;
        }

        @Override
        public boolean equals(java.lang.Object other) {
            if (this != other) {
                if (other instanceof Error) {
                    Error error = (Error) other;
                    if (Intrinsics.areEqual(cause, error.cause)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            RequestFailedCause cause = this.cause;
            return cause != null ? cause.hashCode() : 0;
        }

        @Override
        public java.lang.String toString() {
            return "Error(cause=" + cause + ")";
        }
    }

    public static final class Success extends DeleteVaccinationState {
        public static final DeleteVaccinationState.Success INSTANCE = new DeleteVaccinationState.Success();

        public Success() {
            super();
        }
    }
}
