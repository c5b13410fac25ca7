/*
 * Holds the outcome of fetching the latest synthesis document. HasLastSynthesis wraps one
 * DocumentForSearch, NoLastSynthesis is a shared instance without data, and Error wraps a
 * RequestFailedCause. The data-carrying variants compare by value on their field with null-safe
 * equality, and a null field hashes to 0.
 */
package app.ui.state;

import fr.ixneria.dmp.document.models.DocumentForSearch;
import fr.ixneria.dmp.network.models.RequestFailedCause;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class LastSynthesisState {
    public LastSynthesisState() {}

    public LastSynthesisState(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    public static final class HasLastSynthesis extends LastSynthesisState {
        /**
         * HasLastSynthesis holds a single DocumentForSearch rather than a list. Equality and hash
         * delegate to that document, and a null document hashes to 0.
         */
        public final DocumentForSearch document;

        public HasLastSynthesis(DocumentForSearch document2) {
            super(null);
            this.document = document2;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof HasLastSynthesis) && Intrinsics.areEqual(this.document, ((HasLastSynthesis) obj).document);
            }
            return true;
        }

        public int hashCode() {
            DocumentForSearch document2 = this.document;
            if (document2 != null) {
                return document2.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder append = new StringBuilder().append("HasLastSynthesis(document=");
            return append.append(this.document).append(")").toString();
        }
    }

    public static final class NoLastSynthesis extends LastSynthesisState {
        /**
         * This variant has no data and keeps identity equals. Compare against INSTANCE, since a
         * separately built NoLastSynthesis never matches it.
         */
        public static final NoLastSynthesis INSTANCE = new NoLastSynthesis();

        public NoLastSynthesis() {
            super(null);
        }
    }

    /**
     * This nested class shadows java.lang.Error inside LastSynthesisState, so outside code names
     * it LastSynthesisState.Error.
     */
    public static final class Error extends LastSynthesisState {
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
