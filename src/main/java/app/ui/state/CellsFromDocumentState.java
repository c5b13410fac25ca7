package app.ui.state;

import fr.ixneria.dmp.network.models.RequestFailedCause;

import java.util.List;

import app.network.helpers.RequestHelpers;
import app.ui.access.cell.CellItem;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0002\u0003\u0004B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0002\u0005\u0006\u00a8\u0006\u0007", d2 = {"Lfr/ixneria/dmp/ui/viewmodels/GetCellsFromDocumentState;", "", "()V", "Error", "Success", "Lfr/ixneria/dmp/ui/viewmodels/GetCellsFromDocumentState$Error;", "Lfr/ixneria/dmp/ui/viewmodels/GetCellsFromDocumentState$Success;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class CellsFromDocumentState {

    /**
     * Cells from document state Error
     */
    public static final class Error extends CellsFromDocumentState {
        
        public RequestFailedCause cause;

        // The cause is never assigned here, so it is treated as null.
        @Override
        public boolean equals(Object o) {
            if (this == o) {
            } else if (!(o instanceof Error) || !Intrinsics.areEqual(null, ((Error) o).cause)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 0;
        }

        @Override
        public String toString() {
            return "Error(cause=null)";
        }
    }

    /**
     * Cells from document state success.
     */
    public static final class Success extends CellsFromDocumentState {
        
        public final List<CellItem> refunds;

        public Success(List<? extends CellItem> refunds) {
            super();
            this.refunds = (List<CellItem>) refunds;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Success) {
                    if (Intrinsics.areEqual(this.refunds, ((Success) o).refunds)) return true;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            List<CellItem> cellItemList = this.refunds;
            return cellItemList != null ? cellItemList.hashCode() : 0;
        }

        @Override
        public String toString() {
            return RequestHelpers.newBuilderFrom("Success(refunds=").append(this.refunds).append(")").toString();
        }
    }

    public CellsFromDocumentState() {
    }

    public CellsFromDocumentState(DefaultConstructorMarker marker) {
        this();
    }
}
