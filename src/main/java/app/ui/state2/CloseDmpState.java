package app.ui.state2;

import fr.ixneria.dmp.network.models.RequestFailedCause;
import fr.ixneria.dmp.patient.network.dto.DMPDataMobile;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\b6\u0018\u00002\u00020\u0001:\u0002\u0003\u0004B\u0007\b\u0002¢\u0006\u0002\u0010\u0002\u0082\u0001\u0002\u0005\u0006¨\u0006\u0007"}, d2 = {"Lfr/ixneria/dmp/ui/viewmodels/settings/CloseDmpState;", "", "()V", "Error", "Success", "Lfr/ixneria/dmp/ui/viewmodels/settings/CloseDmpState$Error;", "Lfr/ixneria/dmp/ui/viewmodels/settings/CloseDmpState$Success;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class CloseDmpState {

    public CloseDmpState() {}

    public static final class Error extends CloseDmpState {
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

    public static final class Success extends CloseDmpState {
        public final DMPDataMobile data;

        public Success(DMPDataMobile data) {
            super();
            this.data = data;
        }

        @Override
        public boolean equals(java.lang.Object other) {
            if (this != other) {
                if (other instanceof Success) {
                    Success success = (Success) other;
                    if (Intrinsics.areEqual(data, success.data)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            DMPDataMobile data = this.data;
            return data != null ? data.hashCode() : 0;
        }

        @Override
        public java.lang.String toString() {
            return "Success(data=" + data + ")";
        }
    }
}
