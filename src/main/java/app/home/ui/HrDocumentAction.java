/*
 * Navigation direction to the HR fragment. It carries one required DocumentForSearch under the key
 * "document". The constructor rejects null, so every instance holds a document. When navigation
 * asks for the arguments, getArguments checks the DocumentForSearch class and writes the document
 * as a Parcelable, else as a Serializable. If the class is neither, it throws. Equality and
 * hashing defer to DocumentForSearch's own methods and add the action id to the hash.
 */
package app.home.ui;

import android.os.Bundle;
import android.os.Parcelable;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.document.models.DocumentForSearch;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public class HrDocumentAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * The marker parameter is never read; a null document fails here rather than at navigation
     * time.
     */
    public HrDocumentAction(DocumentForSearch document, ActionDefaultsMarker $constructor_marker) {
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
        return R.id.to_hrFragment;
    }

    @Override
    public Bundle getArguments() {
        String str = "document";
        Bundle __result = new Bundle();
        if (this.arguments.containsKey(str)) {
            DocumentForSearch document = (DocumentForSearch) this.arguments.get(str);
            // Null would always go through putParcelable because the null test short-circuits; the
            // constructor prevents that case.
            if (Parcelable.class.isAssignableFrom(DocumentForSearch.class) || document == null) {
                __result.putParcelable(str, (Parcelable) Parcelable.class.cast(document));
            } else if (Serializable.class.isAssignableFrom(DocumentForSearch.class)) {
                __result.putSerializable(str, (Serializable) Serializable.class.cast(document));
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(DocumentForSearch.class.getName());
                stringBuilder.append(" must implement Parcelable or Serializable or must be an Enum.");
                // The failure is raised when the Bundle is built, so building the action itself
                // succeeds.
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
        if (!(object == null || HrDocumentAction.class != object.getClass())) {
            HrDocumentAction that = (HrDocumentAction) object;
            // Actions with and without the document key are never equal.
            if (this.arguments.containsKey("document") != that.arguments.containsKey("document")) {
                return false;
            }
            // Two null documents count as equal; otherwise DocumentForSearch.equals decides.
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
        // The hash is (docHash + 31) * 31 + actionId, so it changes whenever the document's hash
        // changes.
        return ((getDocument() != null ? getDocument().hashCode() : 0) + 31) * 31 + getActionId();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // toString reports the action as ToHrFragment, with its id and the document.
        stringBuilder.append("ToHrFragment(actionId=");
        stringBuilder.append(getActionId());
        stringBuilder.append("){document=");
        stringBuilder.append(getDocument());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
