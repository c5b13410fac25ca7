package app.ui.state;

import fr.ixneria.dmp.document.models.DocumentForSearch;
import fr.ixneria.dmp.network.models.RequestFailedCause;

import java.util.List;

import app.network.helpers.RequestHelpers;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0003\u0003\u0004\u0005B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0003\u0006\u0007\b\u00a8\u0006\t", d2 = {"Lfr/ixneria/dmp/ui/viewmodels/GetAllDocumentsState;", "", "()V", "Error", "HasDocuments", "NoDocument", "Lfr/ixneria/dmp/ui/viewmodels/GetAllDocumentsState$Error;", "Lfr/ixneria/dmp/ui/viewmodels/GetAllDocumentsState$HasDocuments;", "Lfr/ixneria/dmp/ui/viewmodels/GetAllDocumentsState$NoDocument;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class AllDocumentsState {

    /**
     * All documents state error
     */
    public static final class Error extends AllDocumentsState {
        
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
     * All documents state with documents.
     */
    public static final class HasDocuments extends AllDocumentsState {
        
        public final List<DocumentForSearch> documents;

        public HasDocuments(List<DocumentForSearch> documents) {
            super();
            this.documents = documents;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof HasDocuments) {
                    if (Intrinsics.areEqual(documents, ((HasDocuments) o).documents)) return true;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            List<DocumentForSearch> documents = this.documents;
            return documents != null ? documents.hashCode() : 0;
        }

        @Override
        public String toString() {
            return RequestHelpers.newBuilderFrom("HasDocuments(documents=").append(documents).append(")").toString();
        }
    }

    /**
     * No documents.
     */
    public static final class NoDocument extends AllDocumentsState {
        
        public static final NoDocument INSTANCE = new NoDocument();

        public NoDocument() {
            super();
        }
    }

    public AllDocumentsState() {
    }

    public AllDocumentsState(DefaultConstructorMarker marker) {
        this();
    }
}
