/*
 * Reads the arguments of the document details screen from a Bundle. fromBundle requires a non-null
 * DocumentForSearch under "document" and stores it in a map that getDocument reads. equals,
 * hashCode and toString depend only on that value.
 */
package fr.ixneria.dmp.ui.fragments.documents;

import android.os.Bundle;
import android.os.Parcelable;

import fr.ixneria.dmp.document.models.DocumentForSearch;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class DocumentDetailsFragmentArgs implements NavArgs {
    public final HashMap arguments;

    public DocumentDetailsFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static DocumentDetailsFragmentArgs fromBundle(Bundle bundle) {
        DocumentDetailsFragmentArgs __result = new DocumentDetailsFragmentArgs();
        // The class loader is set before any read, so a Parcelable DocumentForSearch in the bundle
        // can be rebuilt with this class's loader.
        bundle.setClassLoader(DocumentDetailsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("document")) {
            // The check is made on the class, not the value. A class that is neither Parcelable
            // nor Serializable fails here even if the bundle holds a value.
            if (Parcelable.class.isAssignableFrom(DocumentForSearch.class) || Serializable.class.isAssignableFrom(DocumentForSearch.class)) {
                DocumentForSearch document = (DocumentForSearch) bundle.get("document");
                // A key that is present but null is rejected, like a missing key, with
                // IllegalArgumentException, though the message differs.
                if (document != null) {
                    __result.arguments.put("document", document);
                } else {
                    throw new IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(DocumentForSearch.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // There is no default value, so a bundle without "document" can never produce args.
            throw new IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public DocumentForSearch getDocument() {
        return (DocumentForSearch) this.arguments.get("document");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || DocumentDetailsFragmentArgs.class != object.getClass()) {
            return false;
        }
        DocumentDetailsFragmentArgs that = (DocumentDetailsFragmentArgs) object;
        // Equality is decided by key presence first, then by null-safe equals on the documents.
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
        // A null document gives 31, and a document hashing to 5 gives 36.
        return 31 + (getDocument() != null ? getDocument().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "DocumentDetailsFragmentArgs{document=" + getDocument() + "}";
    }
}
