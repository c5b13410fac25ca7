package app.ui.state;

import fr.ixneria.dmp.document.models.DocumentForSearch;
import fr.ixneria.dmp.network.models.RequestFailedCause;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.network.helpers.RequestHelpers;

@Metadata(d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0003\u0003\u0004\u0005B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0003\u0006\u0007\b\u00a8\u0006\t", d2 = {"Lfr/ixneria/dmp/ui/viewmodels/CvaState;", "", "()V", "Error", "HasCva", "NoCva", "Lfr/ixneria/dmp/ui/viewmodels/CvaState$Error;", "Lfr/ixneria/dmp/ui/viewmodels/CvaState$HasCva;", "Lfr/ixneria/dmp/ui/viewmodels/CvaState$NoCva;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class CvaState {
    public CvaState(DefaultConstructorMarker marker) {
    }

    public CvaState() {
    }

    public static final class Error extends CvaState {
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

    public static final class HasCva extends CvaState {
        public final DocumentForSearch cva;

        public HasCva(DocumentForSearch cva) {
            super(null);
            this.cva = cva;
        }

        @Override
        public String toString() {
            return RequestHelpers.newBuilderFrom("HasCva(cva=").append(this.cva).append(")").toString();
        }

        @Override
        public int hashCode() {
            DocumentForSearch cva = this.cva;
            return cva != null ? cva.hashCode() : 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof HasCva) {
                    HasCva hasCva = (HasCva) other;
                    if (Intrinsics.areEqual(this.cva, hasCva.cva)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    public static final class NoCva extends CvaState {
        public static final CvaState.NoCva instance = new CvaState.NoCva();

        public NoCva() {
            super(null);
        }
    }
}
