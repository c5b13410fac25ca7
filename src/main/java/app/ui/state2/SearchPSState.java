package app.ui.state2;

import fr.ixneria.dmp.network.models.RequestFailedCause;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\u0000\u001a\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\b6\u0018\u00002\u00020\u0001:\u0003\u0003\u0004\u0005B\u0007\b\u0002¢\u0006\u0002\u0010\u0002\u0082\u0001\u0003\u0006\u0007\b¨\u0006\t"}, d2 = {"Lfr/ixneria/dmp/ui/viewmodels/settings/SearchPSState;", "", "()V", "Error", "Success", "TooManyResults", "Lfr/ixneria/dmp/ui/viewmodels/settings/SearchPSState$Error;", "Lfr/ixneria/dmp/ui/viewmodels/settings/SearchPSState$Success;", "Lfr/ixneria/dmp/ui/viewmodels/settings/SearchPSState$TooManyResults;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class SearchPSState {

    public SearchPSState() {}

    public static final class Success extends SearchPSState {
        public static final SearchPSState.Success INSTANCE = new SearchPSState.Success();

        public Success() {
            super();
        }
    }

    public static final class TooManyResults extends SearchPSState {
        public static final SearchPSState.TooManyResults INSTANCE = new SearchPSState.TooManyResults();

        public TooManyResults() {
            super();
        }
    }

    public static final class Error extends SearchPSState {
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
}
