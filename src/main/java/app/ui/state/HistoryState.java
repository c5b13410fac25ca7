package app.ui.state;

import fr.ixneria.dmp.document.models.DocumentForSearch;
import fr.ixneria.dmp.network.models.RequestFailedCause;

import java.util.List;

import app.network.helpers.RequestHelpers;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * History state.
 */
@Metadata(d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0002\u0003\u0004B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0002\u0005\u0006\u00a8\u0006\u0007", d2 = {"Lfr/ixneria/dmp/ui/viewmodels/HistoryState;", "", "()V", "Error", "Success", "Lfr/ixneria/dmp/ui/viewmodels/HistoryState$Error;", "Lfr/ixneria/dmp/ui/viewmodels/HistoryState$Success;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class HistoryState {

    /**
     * History error state.
     */
    public static final class Error extends HistoryState {
        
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
     * History success state.
     */
    public static final class Success extends HistoryState {
        
        public final List<DocumentForSearch> versions;

        public Success(List<DocumentForSearch> versions) {
            super();
            this.versions = versions;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Success) {
                    if (Intrinsics.areEqual(versions, ((Success) o).versions)) return true;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            List<DocumentForSearch> versions = this.versions;
            return versions != null ? versions.hashCode() : 0;
        }

        @Override
        public String toString() {
            return RequestHelpers.newBuilderFrom("Success(versions=").append(versions).append(")").toString();
        }
    }

    public HistoryState() {
    }

    public HistoryState(DefaultConstructorMarker marker) {
        this();
    }
}
