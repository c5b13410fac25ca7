package app.ui.state;

import fr.ixneria.dmp.healthworker.dto.Author;
import fr.ixneria.dmp.network.models.RequestFailedCause;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0002\u0003\u0004B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0002\u0005\u0006\u00a8\u0006\u0007"}, d2 = {"Lfr/ixneria/dmp/ui/viewmodels/PSState;", "", "()V", "Error", "Success", "Lfr/ixneria/dmp/ui/viewmodels/PSState$Error;", "Lfr/ixneria/dmp/ui/viewmodels/PSState$Success;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class PSState {
    public PSState() {
    }


    public /* synthetic */ PSState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Error extends PSState {
        public final RequestFailedCause cause;

        public Error(RequestFailedCause cause) {
            super(null);
            this.cause = cause;
        }

        @Override
        public boolean equals(Object object) {
            if (this != object) {
                if (object instanceof PSState.Error) {
                    PSState.Error that = (PSState.Error) object;
                    if (Intrinsics.areEqual(cause, that.cause)) {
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
        public String toString() {
            return "Error(cause=" + cause + ")";
        }
    }

    public static final class Success extends PSState {
        public final Author response;

        public Success(Author response) {
            super(null);
            this.response = response;
        }

        @Override
        public boolean equals(Object object) {
            if (this != object) {
                if (object instanceof PSState.Success) {
                    PSState.Success that = (PSState.Success) object;
                    if (Intrinsics.areEqual(response, that.response)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Author response = this.response;
            return response != null ? response.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Success(response=" + response + ")";
        }
    }
}
