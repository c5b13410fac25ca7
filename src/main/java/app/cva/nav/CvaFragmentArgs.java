/*
 * Typed holder for the main screen's navigation arguments, which consist of one required non-null
 * DocumentForSearch under "document". fromBundle validates the bundle and stores the document in
 * the arguments map. getDocument, equals, hashCode and toString all read it back from that map.
 */
package app.cva.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import app.network.helpers.RequestHelpers;
import fr.ixneria.dmp.document.models.DocumentForSearch;

import java.io.Serializable;
import java.util.HashMap;

public class CvaFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name; only fromBundle writes to it here, so an instance made with the
     * default constructor reads back a null document.
     */
    public final HashMap arguments = new HashMap();

    public static CvaFragmentArgs fromBundle(Bundle bundle) {
        CvaFragmentArgs cvaFragmentArgs = new CvaFragmentArgs();
        // The presence check runs first, so an absent key and a key holding null produce different
        // messages.
        if (!RequestHelpers.bundleHasKey(CvaFragmentArgs.class, bundle, "document")) {
            throw new IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue");
        }
        // Tests the declared DocumentForSearch class, not the stored object; it passes when the
        // class implements Parcelable or Serializable.
        if (!Parcelable.class.isAssignableFrom(DocumentForSearch.class) && !Serializable.class.isAssignableFrom(DocumentForSearch.class)) {
            throw new UnsupportedOperationException(RequestHelpers.appendClassName(DocumentForSearch.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
        }
        DocumentForSearch documentForSearch = (DocumentForSearch) bundle.get("document");
        // Rejecting null here means every instance returned by fromBundle holds a non-null
        // document.
        if (documentForSearch == null) {
            throw new IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.");
        }
        cvaFragmentArgs.arguments.put("document", documentForSearch);
        return cvaFragmentArgs;
    }

    public DocumentForSearch getDocument() {
        return (DocumentForSearch) this.arguments.get("document");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CvaFragmentArgs.class != obj.getClass()) {
            return false;
        }
        CvaFragmentArgs cvaFragmentArgs = (CvaFragmentArgs) obj;
        // Key presence is compared before the values, so an empty map never equals one holding the
        // key, even though both getters could return null.
        if (this.arguments.containsKey("document") != cvaFragmentArgs.arguments.containsKey("document")) {
            return false;
        }
        if (getDocument() == null ? cvaFragmentArgs.getDocument() != null : !getDocument().equals(cvaFragmentArgs.getDocument())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null document hashes to 31; otherwise 31 is added to the document's hash, e.g. a hash
        // of 7 gives 38.
        return 31 + (getDocument() != null ? getDocument().hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CvaFragmentArgs{");
        sb.append("document=");
        sb.append(getDocument());
        sb.append("}");
        return sb.toString();
    }
}
