package app.ui.state;

import s.a.a.l.d.model.AutoCompleteItem;
import fr.ixneria.dmp.network.models.RequestFailedCause;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.network.helpers.RequestHelpers;

import java.util.List;

@Metadata(d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0003\u0003\u0004\u0005B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0003\u0006\u0007\b\u00a8\u0006\t", d2 = {
        "Lfr/ixneria/dmp/ui/viewmodels/AutoCompleteState;",
        "",
        "()V",
        "Error",
        "NoResult",
        "Success",
        "Lfr/ixneria/dmp/ui/viewmodels/AutoCompleteState$Error;",
        "Lfr/ixneria/dmp/ui/viewmodels/AutoCompleteState$NoResult;",
        "Lfr/ixneria/dmp/ui/viewmodels/AutoCompleteState$Success;",
        "app_productionRelease"
}, mv = {1, 1, 16})
public abstract class AutoCompleteState {
    public AutoCompleteState(DefaultConstructorMarker marker) {
    }

    public AutoCompleteState() {
    }

    public static final class Success extends AutoCompleteState {
        public final List<AutoCompleteItem> vaccination;

        public Success(List<AutoCompleteItem> vaccination) {
            super(null);
            this.vaccination = vaccination;
        }

        @Override
        public String toString() {
            return RequestHelpers.newBuilderFrom("Success(vaccination=").append(this.vaccination).append(")").toString();
        }

        @Override
        public int hashCode() {
            List<AutoCompleteItem> vaccination = this.vaccination;
            return vaccination != null ? vaccination.hashCode() : 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Success) {
                    Success success = (Success) other;
                    if (Intrinsics.areEqual(this.vaccination, success.vaccination)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    public static final class Error extends AutoCompleteState {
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

    public static final class NoResult extends AutoCompleteState {
        public static final AutoCompleteState.NoResult instance = new AutoCompleteState.NoResult();

        public NoResult() {
            super(null);
        }
    }
}
