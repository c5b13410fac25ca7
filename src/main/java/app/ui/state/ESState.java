package app.ui.state;

import fr.ixneria.dmp.healthworker.dto.Etablissement;
import fr.ixneria.dmp.network.models.RequestFailedCause;

import app.network.helpers.RequestHelpers;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Establishment state.
 */
@Metadata(d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0002\u0003\u0004B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0002\u0005\u0006\u00a8\u0006\u0007", d2 = {"Lfr/ixneria/dmp/ui/viewmodels/ESState;", "", "()V", "Error", "Success", "Lfr/ixneria/dmp/ui/viewmodels/ESState$Error;", "Lfr/ixneria/dmp/ui/viewmodels/ESState$Success;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class ESState {

    /**
     * ESState error.
     */
    public static final class Error extends ESState {
        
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
     * ESState success.
     */
    public static final class Success extends ESState {
        
        public final Etablissement response;

        public Success(Etablissement response) {
            super();
            this.response = response;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Success) {
                    if (Intrinsics.areEqual(response, ((Success) o).response)) return true;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Etablissement response = this.response;
            return response != null ? response.hashCode() : 0;
        }

        @Override
        public String toString() {
            return RequestHelpers.newBuilderFrom("Success(response=").append(response).append(")").toString();
        }
    }

    public ESState() {
    }

    public ESState(DefaultConstructorMarker marker) {
        this();
    }
}
