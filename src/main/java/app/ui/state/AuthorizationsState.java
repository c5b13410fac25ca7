package app.ui.state;

import fr.ixneria.dmp.network.models.RequestFailedCause;

import java.util.List;

import app.network.helpers.RequestHelpers;
import app.ps.model.PsListCellInfo;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Authorizations state with blocked and allowed lists.
 */
@Metadata(d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0002\u0003\u0004B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0002\u0005\u0006\u00a8\u0006\u0007", d2 = {"Lfr/ixneria/dmp/ui/viewmodels/GetAuthorizationsState;", "", "()V", "Error", "Success", "Lfr/ixneria/dmp/ui/viewmodels/GetAuthorizationsState$Error;", "Lfr/ixneria/dmp/ui/viewmodels/GetAuthorizationsState$Success;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class AuthorizationsState {

    /**
     * Authorizations state error.
     */
    public static final class Error extends AuthorizationsState {
        
        public final RequestFailedCause cause;

        public Error(RequestFailedCause cause) {
            super();
            this.cause = cause;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Error) {
                    if (Intrinsics.areEqual(cause, ((Error) o).cause)) return true;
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
            return RequestHelpers.appendFailureCause(RequestHelpers.newBuilderFrom("Error(cause="), cause, ")");
        }
    }

    /**
     * Authorizations state success.
     */
    public static final class Success extends AuthorizationsState {
        
        public final List<PsListCellInfo> allowedPs;        
        public final List<PsListCellInfo> blockedPs;

        public Success(List<PsListCellInfo> blockedPs, List<PsListCellInfo> allowedPs) {
            super();
            this.blockedPs = blockedPs;
            this.allowedPs = allowedPs;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Success) {
                    if (Intrinsics.areEqual(blockedPs, ((Success) o).blockedPs) && Intrinsics.areEqual(allowedPs, ((Success) o).allowedPs)) return true;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            List<PsListCellInfo> blockedPs = this.blockedPs;
            int result = (blockedPs != null ? blockedPs.hashCode() : 0) * 31;
            List<PsListCellInfo> allowedPs = this.allowedPs;
            return result + (allowedPs != null ? allowedPs.hashCode() : 0);
        }

        @Override
        public String toString() {
            return RequestHelpers.newBuilderFrom("Success(blockedPs=").append(blockedPs).append(", allowedPs=").append(allowedPs).append(")").toString();
        }
    }

    public AuthorizationsState() {
    }

    public AuthorizationsState(DefaultConstructorMarker marker) {
        this();
    }
}
