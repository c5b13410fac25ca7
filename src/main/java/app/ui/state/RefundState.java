package app.ui.state;

import fr.ixneria.dmp.document.models.DocumentForSearch;
import fr.ixneria.dmp.network.models.RequestFailedCause;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0003\u0003\u0004\u0005B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0003\u0006\u0007\b\u00a8\u0006\t"}, d2 = {"Lfr/ixneria/dmp/ui/viewmodels/RefundState;", "", "()V", "Error", "HasRefund", "NoRefund", "Lfr/ixneria/dmp/ui/viewmodels/RefundState$Error;", "Lfr/ixneria/dmp/ui/viewmodels/RefundState$HasRefund;", "Lfr/ixneria/dmp/ui/viewmodels/RefundState$NoRefund;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class RefundState {
    public RefundState() {
    }


    public /* synthetic */ RefundState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Error extends RefundState {
        public final RequestFailedCause cause;

        public Error(RequestFailedCause cause) {
            super(null);
            this.cause = cause;
        }

        @Override
        public boolean equals(Object object) {
            if (this != object) {
                if (object instanceof RefundState.Error) {
                    RefundState.Error that = (RefundState.Error) object;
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

    public static final class HasRefund extends RefundState {
        public final DocumentForSearch refund;

        public HasRefund(DocumentForSearch refund) {
            super(null);
            this.refund = refund;
        }

        @Override
        public boolean equals(Object object) {
            if (this != object) {
                if (object instanceof RefundState.HasRefund) {
                    RefundState.HasRefund that = (RefundState.HasRefund) object;
                    if (Intrinsics.areEqual(refund, that.refund)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            DocumentForSearch refund = this.refund;
            return refund != null ? refund.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "HasRefund(refund=" + refund + ")";
        }
    }

    public static final class NoRefund extends RefundState {
        public static final RefundState.NoRefund INSTANCE = new RefundState.NoRefund();

        public NoRefund() {
            super(null);
        }
    }
}
