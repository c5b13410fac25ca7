/*
 * Navigation action toward the HR fragment destination, carrying one required DocumentForSearch.
 * The constructor refuses null, so the "document" key is always present. getArguments then writes
 * the document into a Bundle through putParcelable or putSerializable, chosen by which interface
 * the class implements. equals compares only the stored document. hashCode and toString also
 * include the action id.
 */
package app.ui.documentnav;

import android.os.Bundle;
import android.os.Parcelable;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.document.models.DocumentForSearch;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ToHrFragmentDirections implements NavDirections {
    public final HashMap arguments;

    public ToHrFragmentDirections(DocumentForSearch document, EmptyDocumentArgs marker) {
        this.arguments = new HashMap();
        // The non-null rule is enforced here by throwing IllegalArgumentException, so no instance
        // exists without a document.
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
            // The choice is decided by the class declaration; Parcelable is taken first, and a
            // null value would also be written through putParcelable.
            if (Parcelable.class.isAssignableFrom(DocumentForSearch.class) || document == null) {
                bundle.putParcelable("document", (Parcelable) Parcelable.class.cast(document));
            } else if (Serializable.class.isAssignableFrom(DocumentForSearch.class)) {
                bundle.putSerializable("document", (Serializable) Serializable.class.cast(document));
            } else {
                // Thrown only if DocumentForSearch implements neither interface, and only when the
                // arguments are requested.
                throw new UnsupportedOperationException(DocumentForSearch.class.getCanonicalName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.to_hrFragment;
    }

    public DocumentForSearch getDocument() {
        return (DocumentForSearch) this.arguments.get("document");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ToHrFragmentDirections.class != object.getClass()) {
            return false;
        }
        ToHrFragmentDirections that = (ToHrFragmentDirections) object;
        if (this.arguments.containsKey("document") == that.arguments.containsKey("document")) {
            // Null-aware comparison: two null documents are equal, otherwise
            // DocumentForSearch.equals decides.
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
        // Example: with a non-null document of hash h the result is (h+31)*31 plus the action id;
        // with a null one it is 961 plus the action id.
        return ((result + 31) * prime) + R.id.to_hrFragment;
    }

    @Override
    public String toString() {
        return "ToHrFragment(actionId=" + R.id.to_hrFragment + "){document=" + getDocument() + "}";
    }
}
