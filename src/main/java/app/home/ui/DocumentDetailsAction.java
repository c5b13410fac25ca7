/*
 * Navigation direction to the document-details screen. It carries one required DocumentForSearch
 * under the key "document". Construction fails on null, so every instance holds a document.
 * getArguments decides how to write the document into the Bundle from the DocumentForSearch class
 * alone: as a Parcelable first, then as a Serializable. If the class is neither, it throws
 * UnsupportedOperationException. equals and hashCode rely on DocumentForSearch's own equals and
 * hashCode.
 */
package app.home.ui;

import android.os.Bundle;
import android.os.Parcelable;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.document.models.DocumentForSearch;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public class DocumentDetailsAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * The marker parameter is never read; only the null check on the document matters here.
     */
    public DocumentDetailsAction(DocumentForSearch document, ActionDefaultsMarker $constructor_marker) {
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
        return R.id.toDocumentDetails;
    }

    @Override
    public Bundle getArguments() {
        String str = "document";
        Bundle __result = new Bundle();
        if (this.arguments.containsKey(str)) {
            DocumentForSearch document = (DocumentForSearch) this.arguments.get(str);
            // Because of the null test, a null value would always go through putParcelable;
            // construction rules that case out.
            if (Parcelable.class.isAssignableFrom(DocumentForSearch.class) || document == null) {
                __result.putParcelable(str, (Parcelable) Parcelable.class.cast(document));
            } else if (Serializable.class.isAssignableFrom(DocumentForSearch.class)) {
                __result.putSerializable(str, (Serializable) Serializable.class.cast(document));
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(DocumentForSearch.class.getName());
                stringBuilder.append(" must implement Parcelable or Serializable or must be an Enum.");
                // This branch is reached only if DocumentForSearch implements neither interface,
                // and then every navigation with this action fails.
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
        if (!(object == null || DocumentDetailsAction.class != object.getClass())) {
            DocumentDetailsAction that = (DocumentDetailsAction) object;
            // Actions differ if only one of them holds the key, whatever the values.
            if (this.arguments.containsKey("document") != that.arguments.containsKey("document")) {
                return false;
            }
            // Null documents on both sides count as equal; otherwise DocumentForSearch.equals
            // decides.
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
        // Example: a document hashing to 0 gives 31 * 31 + actionId = 961 + actionId.
        return ((getDocument() != null ? getDocument().hashCode() : 0) + 31) * 31 + getActionId();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ToDocumentDetails(actionId=");
        stringBuilder.append(getActionId());
        stringBuilder.append("){document=");
        stringBuilder.append(getDocument());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
