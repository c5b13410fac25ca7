/*
 * Describes a navigation to the CVA screen that carries one required DocumentForSearch, stored
 * under "document" in a map. The constructor rejects null. getArguments packs the value into a
 * Bundle as Parcelable or Serializable, and getActionId gives the destination id. equals and
 * hashCode depend only on that one argument.
 */
package app.ui.documentnav;

import android.os.Bundle;
import android.os.Parcelable;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.document.models.DocumentForSearch;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ToCvaFragmentAction implements NavDirections {
    public final HashMap arguments;

    public ToCvaFragmentAction(DocumentForSearch document, EmptyDocumentArgs args) {
        this.arguments = new HashMap();
        // A null document throws IllegalArgumentException, so a built action holds a document
        // unless the public map is edited afterwards.
        if (document != null) {
            this.arguments.put("document", document);
            return;
        }
        throw new IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.");
    }

    @Override
    public Bundle getArguments() {
        Bundle __outBundle = new Bundle();
        if (this.arguments.containsKey("document")) {
            DocumentForSearch document = (DocumentForSearch) this.arguments.get("document");
            // Parcelable is used when the class implements it. Otherwise a non-null value is
            // stored as Serializable, and a class that is neither makes getArguments throw
            // UnsupportedOperationException.
            if (!Parcelable.class.isAssignableFrom(DocumentForSearch.class) && document != null) {
                if (Serializable.class.isAssignableFrom(DocumentForSearch.class)) {
                    __outBundle.putSerializable("document", (Serializable) Serializable.class.cast(document));
                } else {
                    throw new UnsupportedOperationException(DocumentForSearch.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                __outBundle.putParcelable("document", (Parcelable) Parcelable.class.cast(document));
            }
        }
        return __outBundle;
    }

    @Override
    public int getActionId() {
        return R.id.to_cvaFragment;
    }

    public DocumentForSearch getDocument() {
        return (DocumentForSearch) this.arguments.get("document");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ToCvaFragmentAction.class != object.getClass()) {
            return false;
        }
        ToCvaFragmentAction that = (ToCvaFragmentAction) object;
        // Key presence is compared first, then the documents through their own equals. Two null
        // documents count as equal.
        if (this.arguments.containsKey("document") != that.arguments.containsKey("document")) {
            return false;
        }
        if (getDocument() != null) {
            return getDocument().equals(that.getDocument());
        }
        if (that.getDocument() == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null document hashes as 0, giving 31 * 31 = 961 plus the constant. A document hashing
        // to 5 gives (5 + 31) * 31 = 1116 plus the constant.
        return ((getDocument() != null ? getDocument().hashCode() : 0) + 31) * 31 + 2131231540;
    }

    @Override
    public String toString() {
        return "ToCvaFragment(actionId=" + R.id.to_cvaFragment + "){document=" + getDocument() + "}";
    }
}
