/*
 * Holds the outcome of fetching recent documents. HasLastDocument wraps a list of
 * DocumentForSearch, NoLastDocument is a shared instance with no data, and Error wraps a
 * RequestFailedCause. The two data-carrying variants compare by value on their one field with
 * null-safe equality and hash to 0 for null.
 */
package app.ui.state;

import fr.ixneria.dmp.document.models.DocumentForSearch;
import fr.ixneria.dmp.network.models.RequestFailedCause;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class LastDocumentState {
    public LastDocumentState() {}

    public LastDocumentState(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    public static final class HasLastDocument extends LastDocumentState {
        /**
         * Equality and hashing delegate to the List, so two states are equal when their lists hold
         * equal documents in the same order. An empty list is still a HasLastDocument and never
         * equals NoLastDocument.
         */
        public final List<DocumentForSearch> documents;

        public HasLastDocument(List<DocumentForSearch> documents2) {
            super(null);
            this.documents = documents2;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof HasLastDocument) && Intrinsics.areEqual(this.documents, ((HasLastDocument) obj).documents);
            }
            return true;
        }

        public int hashCode() {
            List<DocumentForSearch> list = this.documents;
            if (list != null) {
                return list.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder append = new StringBuilder().append("HasLastDocument(documents=");
            return append.append(this.documents).append(")").toString();
        }
    }

    public static final class NoLastDocument extends LastDocumentState {
        /**
         * NoLastDocument is compared by identity. Use INSTANCE, because a new NoLastDocument() is
         * never equal to it.
         */
        public static final NoLastDocument INSTANCE = new NoLastDocument();

        public NoLastDocument() {
            super(null);
        }
    }

    /**
     * This nested class shadows java.lang.Error within LastDocumentState, so refer to it as
     * LastDocumentState.Error from outside.
     */
    public static final class Error extends LastDocumentState {
        public final RequestFailedCause cause;

        public Error(RequestFailedCause cause2) {
            super(null);
            this.cause = cause2;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof Error) && Intrinsics.areEqual(this.cause, ((Error) obj).cause);
            }
            return true;
        }

        public int hashCode() {
            RequestFailedCause requestFailedCause = this.cause;
            if (requestFailedCause != null) {
                return requestFailedCause.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder append = new StringBuilder().append("Error(cause=");
            return append.append(this.cause).append(")").toString();
        }
    }
}
