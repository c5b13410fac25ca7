/*
 * Navigation action toward the document details destination, carrying one required
 * DocumentForSearch. The constructor rejects a null document. getArguments packs the document into
 * a Bundle as Parcelable or Serializable, whichever the class implements, checked at run time.
 * equals compares only the stored document. hashCode and toString also include the action id.
 */
package app.ui.documentnav;

import android.os.Bundle;
import android.os.Parcelable;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.document.models.DocumentForSearch;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ToDocumentDetailsDirections implements NavDirections {
    public final HashMap arguments;

    public ToDocumentDetailsDirections(DocumentForSearch document, EmptyDocumentArgs marker) {
        this.arguments = new HashMap();
        // A null document throws IllegalArgumentException before anything is stored, so a
        // constructed instance always holds the key.
        if (document != null) {
            this.arguments.put("document", document);
            return;
        }
        throw new IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("document")) {
            DocumentForSearch document = (DocumentForSearch) this.arguments.get("document");
            // The check is on the class, not the value; Parcelable wins when DocumentForSearch
            // implements both, and a null value would also go through putParcelable.
            if (Parcelable.class.isAssignableFrom(DocumentForSearch.class) || document == null) {
                bundle.putParcelable("document", (Parcelable) Parcelable.class.cast(document));
            } else if (Serializable.class.isAssignableFrom(DocumentForSearch.class)) {
                bundle.putSerializable("document", (Serializable) Serializable.class.cast(document));
            } else {
                // Reached only when DocumentForSearch implements neither interface; the error
                // surfaces when navigation asks for the arguments, not at construction.
                throw new UnsupportedOperationException(DocumentForSearch.class.getCanonicalName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.toDocumentDetails;
    }

    public DocumentForSearch getDocument() {
        return (DocumentForSearch) this.arguments.get("document");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ToDocumentDetailsDirections.class != object.getClass()) {
            return false;
        }
        ToDocumentDetailsDirections that = (ToDocumentDetailsDirections) object;
        if (this.arguments.containsKey("document") == that.arguments.containsKey("document")) {
            // With keys present on both sides, two null documents count as equal; otherwise the
            // document's own equals decides.
            return getDocument() == null ? that.getDocument() == null : getDocument().equals(that.getDocument());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result;
        int prime = 31;
        if (getDocument() != null) {
            result = getDocument().hashCode();
        } else {
            result = 0;
        }
        // Example: a null document gives result 0, so the hash is (0+31)*31 = 961 plus the action
        // id.
        return ((result + 31) * prime) + R.id.toDocumentDetails;
    }

    @Override
    public String toString() {
        return "ToDocumentDetails(actionId=" + R.id.toDocumentDetails + "){document=" + getDocument() + "}";
    }
}
