package app.ui.state;

import fr.ixneria.dmp.network.models.RequestFailedCause;

import java.util.List;

import app.network.helpers.RequestHelpers;
import app.ui.access.cell.CellItem;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Access history state.
 */
@Metadata(d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0002\u0003\u0004B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0002\u0005\u0006\u00a8\u0006\u0007", d2 = {"Lfr/ixneria/dmp/ui/viewmodels/GetAccessHistoryState;", "", "()V", "Error", "HasHistory", "Lfr/ixneria/dmp/ui/viewmodels/GetAccessHistoryState$Error;", "Lfr/ixneria/dmp/ui/viewmodels/GetAccessHistoryState$HasHistory;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class AccessHistoryState {

    /**
     * Access history state error.
     */
    public static final class Error extends AccessHistoryState {
        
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
     * Access history state with records.
     */
    public static final class HasHistory extends AccessHistoryState {
        
        public final List<CellItem> cells;

        public HasHistory(List<? extends CellItem> cells) {
            super();
            this.cells = (List<CellItem>) cells;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof HasHistory) {
                    if (Intrinsics.areEqual(cells, ((HasHistory) o).cells)) return true;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            List<CellItem> cells = this.cells;
            return cells != null ? cells.hashCode() : 0;
        }

        @Override
        public String toString() {
            return RequestHelpers.newBuilderFrom("HasHistory(cells=").append(cells).append(")").toString();
        }
    }

    public AccessHistoryState() {
    }

    public AccessHistoryState(DefaultConstructorMarker marker) {
        this();
    }
}
