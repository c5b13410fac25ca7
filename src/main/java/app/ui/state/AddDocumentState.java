package app.ui.state;

import fr.ixneria.dmp.network.models.RequestFailedCause;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0002\u0003\u0004B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0002\u0005\u0006\u00a8\u0006\u0007"}, d2 = {"Lfr/ixneria/dmp/ui/viewmodels/AddDocumentState;", "", "()V", "Error", "Success", "Lfr/ixneria/dmp/ui/viewmodels/AddDocumentState$Error;", "Lfr/ixneria/dmp/ui/viewmodels/AddDocumentState$Success;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class AddDocumentState {
    public AddDocumentState() {
    }


    public /* synthetic */ AddDocumentState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Error extends AddDocumentState {
        public final RequestFailedCause cause;

        public Error(RequestFailedCause cause) {
            super(null);
            this.cause = cause;
        }

        @Override
        public boolean equals(Object object) {
            if (this != object) {
                if (object instanceof AddDocumentState.Error) {
                    AddDocumentState.Error that = (AddDocumentState.Error) object;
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

    public static final class Success extends AddDocumentState {
        public static final AddDocumentState.Success INSTANCE = new AddDocumentState.Success();

        public Success() {
            super(null);
        }
    }
}
