/*
 * Navigation direction to the CVA fragment. It carries one required DocumentForSearch under the
 * key "document". The constructor rejects null, so the map always holds a document. getArguments
 * stores the document in a Bundle as a Parcelable when DocumentForSearch implements Parcelable.
 * Otherwise it stores it as a Serializable, and it throws when the class implements neither. The
 * choice depends on the class, not the instance, so every call takes the same branch.
 */
package app.home.ui;

import android.os.Bundle;
import android.os.Parcelable;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.document.models.DocumentForSearch;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public class CvaDocumentAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * The second parameter is never read; construction only checks the document and stores it.
     */
    public CvaDocumentAction(DocumentForSearch document, ActionDefaultsMarker $constructor_marker) {
        if (document != null) {
            this.arguments.put("document", document);
            return;
        }
        throw new IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.");
    }

    public DocumentForSearch getDocument() {
        return (DocumentForSearch) this.arguments.get("document");
    }

    @Override
    public int getActionId() {
        return R.id.to_cvaFragment;
    }

    @Override
    public Bundle getArguments() {
        String str = "document";
        Bundle __result = new Bundle();
        if (this.arguments.containsKey(str)) {
            DocumentForSearch document = (DocumentForSearch) this.arguments.get(str);
            // A null value would take the Parcelable path whatever its class, because casting null
            // never fails; the constructor keeps null out.
            if (Parcelable.class.isAssignableFrom(DocumentForSearch.class) || document == null) {
                __result.putParcelable(str, (Parcelable) Parcelable.class.cast(document));
            } else if (Serializable.class.isAssignableFrom(DocumentForSearch.class)) {
                __result.putSerializable(str, (Serializable) Serializable.class.cast(document));
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(DocumentForSearch.class.getName());
                stringBuilder.append(" must implement Parcelable or Serializable or must be an Enum.");
                // This branch fails when navigation asks for the arguments, not when the action is
                // built.
                throw new UnsupportedOperationException(stringBuilder.toString());
            }
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        boolean z = true;
        if (this == object) {
            return true;
        }
        if (!(object == null || CvaDocumentAction.class != object.getClass())) {
            CvaDocumentAction that = (CvaDocumentAction) object;
            // Key presence is compared first, so an instance that lacks the document never equals
            // one that has it.
            if (this.arguments.containsKey("document") != that.arguments.containsKey("document")) {
                return false;
            }
            // Equality is delegated to DocumentForSearch.equals, and two null documents count as
            // equal.
            if (getDocument() != null) {
                if (getDocument().equals(that.getDocument())) {
                    return z;
                }
            } else if (that.getDocument() == null) {
                return z;
            }
            z = false;
            return z;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The action id is mixed in, so the same document sent to different destinations usually
        // hashes differently: (docHash + 31) * 31 + actionId.
        return ((getDocument() != null ? getDocument().hashCode() : 0) + 31) * 31 + getActionId();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // toString reports the action as ToCvaFragment, followed by its id and the document's own
        // toString.
        stringBuilder.append("ToCvaFragment(actionId=");
        stringBuilder.append(getActionId());
        stringBuilder.append("){document=");
        stringBuilder.append(getDocument());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
