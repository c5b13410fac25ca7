/*
 * Packages a DocumentForSearch for the to_hrFragment navigation action, and a null document is
 * refused at construction. getArguments writes the stored value into the Bundle under "document",
 * either as a Parcelable or as a Serializable, depending on which interface DocumentForSearch
 * implements. equals depends only on that document, and hashCode adds the fixed action id.
 */
package app.ui.adddocument.actions;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.document.models.DocumentForSearch;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Classe [ToHrFragmentAction] qui décrit l'action de navigation [to_hrFragment] avec l'argument [document]
 */
public class ToHrFragmentAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ToHrFragmentAction(DocumentForSearch document, ActionArgsMarker actionArgs) {
        if (document == null) {
            throw new IllegalArgumentException(
                    "Argument \"document\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("document", document);
    }

    @SuppressWarnings("unchecked")
    @SuppressLint("SwitchIntDef")
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("document")) {
            DocumentForSearch document = (DocumentForSearch) arguments.get("document");
            // Parcelable wins when DocumentForSearch implements both interfaces. The Serializable
            // path is reached only when the class does not implement Parcelable, and the exception
            // is thrown when it implements neither.
            if (Parcelable.class.isAssignableFrom(DocumentForSearch.class) || document == null) {
                __result.putParcelable("document", Parcelable.class.cast(document));
            } else if (Serializable.class.isAssignableFrom(DocumentForSearch.class)) {
                __result.putSerializable("document", Serializable.class.cast(document));
            } else {
                throw new UnsupportedOperationException(DocumentForSearch.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.to_hrFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DocumentForSearch getDocument() {
        // Reads the value the constructor stored. The cast relies on the map holding a
        // DocumentForSearch under this key.
        return (DocumentForSearch) arguments.get("document");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ToHrFragmentAction that = (ToHrFragmentAction) object;
        if (arguments.containsKey("document") != that.arguments.containsKey("document")) {
            return false;
        }
        // The comparison handles null: two null documents count as equal, and otherwise
        // DocumentForSearch.equals decides.
        if (getDocument() != null ? !getDocument().equals(that.getDocument()) : that.getDocument() != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: a document with hash 2 and action id a gives 31 * (31 + 2) + a, which is 1023 +
        // a.
        result = 31 * result + (getDocument() != null ? getDocument().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ToHrFragment(actionId=" + getActionId() + "){"
                + "document=" + getDocument()
                + "}";
    }
}
