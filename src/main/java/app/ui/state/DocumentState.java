package app.ui.state;

import fr.ixneria.dmp.document.models.DocumentForSearch;
import fr.ixneria.dmp.network.models.RequestFailedCause;

import app.network.helpers.RequestHelpers;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Document state.
 */
@Metadata(d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0002\u0003\u0004B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0002\u0005\u0006\u00a8\u0006\u0007", d2 = {"Lfr/ixneria/dmp/ui/viewmodels/GetDocumentState;", "", "()V", "Error", "Success", "Lfr/ixneria/dmp/ui/viewmodels/GetDocumentState$Error;", "Lfr/ixneria/dmp/ui/viewmodels/GetDocumentState$Success;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class DocumentState {

    /**
     * Document state error.
     */
    public static final class Error extends DocumentState {
        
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
     * Document state success.
     */
    public static final class Success extends DocumentState {
        
        public final DocumentForSearch document;

        public Success(DocumentForSearch document) {
            super();
            this.document = document;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Success) {
                    if (Intrinsics.areEqual(document, ((Success) o).document)) return true;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            DocumentForSearch document = this.document;
            return document != null ? document.hashCode() : 0;
        }

        @Override
        public String toString() {
            return RequestHelpers.newBuilderFrom("Success(document=").append(document).append(")").toString();
        }
    }

    public DocumentState() {
    }

    public DocumentState(DefaultConstructorMarker marker) {
        this();
    }
}
