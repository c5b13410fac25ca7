/*
 * Navigation directions for the to_hrFragment action, carrying one required DocumentForSearch. The
 * constructor null-checks the document and holds it in a map. getArguments writes it to a Bundle
 * using whichever of Parcelable or Serializable DocumentForSearch implements, and the remaining
 * methods read it back through getDocument.
 */
package app.auth.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import app.network.helpers.RequestHelpers;
import fr.ixneria.dmp.R;
import fr.ixneria.dmp.document.models.DocumentForSearch;

import java.io.Serializable;
import java.util.HashMap;

public class ToHrFragmentAction implements NavDirections {
    public final HashMap arguments;

    /**
     * The marker is ignored; a null document throws IllegalArgumentException before anything is
     * stored.
     */
    public ToHrFragmentAction(DocumentForSearch document, DocumentNavMarker marker) {
        this.arguments = new HashMap();
        if (document == null) {
            throw new IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("document", document);
    }

    @Override
    public int getActionId() {
        return R.id.to_hrFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("document")) {
            DocumentForSearch document = (DocumentForSearch) this.arguments.get("document");
            // The branch is chosen by the interfaces DocumentForSearch declares; a null document
            // always goes to putParcelable as a null entry.
            if (Parcelable.class.isAssignableFrom(DocumentForSearch.class) || document == null) {
                bundle.putParcelable("document", (Parcelable) Parcelable.class.cast(document));
            } else if (Serializable.class.isAssignableFrom(DocumentForSearch.class)) {
                bundle.putSerializable("document", (Serializable) Serializable.class.cast(document));
            } else {
                // Thrown only when the class is neither Parcelable nor Serializable, so
                // getArguments fails instead of returning a bundle without the document.
                throw new UnsupportedOperationException(RequestHelpers.appendClassName(DocumentForSearch.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        return bundle;
    }

    public DocumentForSearch getDocument() {
        return (DocumentForSearch) this.arguments.get("document");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ToHrFragmentAction.class != obj.getClass()) {
            return false;
        }
        ToHrFragmentAction that = (ToHrFragmentAction) obj;
        // Presence is checked before value equality.
        if (this.arguments.containsKey("document") != that.arguments.containsKey("document")) {
            return false;
        }
        if (getDocument() == null ? that.getDocument() != null : !getDocument().equals(that.getDocument())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: a document whose hashCode is 1 gives (1 + 31) * 31 = 992, and the fixed
        // constant is then added; int overflow wraps silently.
        return (((getDocument() != null ? getDocument().hashCode() : 0) + 31) * 31) + 2131231544;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ToHrFragment(");
        sb.append("actionId=");
        sb.append(getActionId());
        sb.append("){");
        sb.append("document=");
        sb.append(getDocument());
        sb.append("}");
        return sb.toString();
    }
}
