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
 * Classe [ToDocumentDetailsAction] qui décrit l'action de navigation [toDocumentDetails] avec l'argument [document]
 */
public class ToDocumentDetailsAction implements NavDirections {
    /**
     * Every getter reads from this map, and the only key written into it is "document".
     */
    public final HashMap arguments = new HashMap();

    public ToDocumentDetailsAction(DocumentForSearch document, ActionArgsMarker actionArgs) {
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
            // The branch is chosen from the DocumentForSearch class, not from the instance. If the
            // class implements Parcelable, the value is put as a Parcelable, and a null value
            // takes that branch too. Otherwise Serializable is tried, and a class that implements
            // neither makes the call throw.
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
        return R.id.toDocumentDetails;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DocumentForSearch getDocument() {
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
        ToDocumentDetailsAction that = (ToDocumentDetailsAction) object;
        // Key presence is compared first, so an action that lacks the entry never equals one that
        // holds it, even when both getters return null.
        if (arguments.containsKey("document") != that.arguments.containsKey("document")) {
            return false;
        }
        if (getDocument() != null ? !getDocument().equals(that.getDocument()) : that.getDocument() != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getDocument() != null ? getDocument().hashCode() : 0);
        // With document hash h and action id a, the result is 31 * (31 + h) + a, which is 961 +
        // 31h + a. A null document counts as h = 0.
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ToDocumentDetails(actionId=" + getActionId() + "){"
                + "document=" + getDocument()
                + "}";
    }
}
