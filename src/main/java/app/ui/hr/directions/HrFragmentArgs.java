/*
 * Navigation arguments for the HR fragment, holding one required DocumentForSearch restored from a
 * Bundle. fromBundle fails fast. A missing key or a null value raises IllegalArgumentException. A
 * DocumentForSearch class that implements neither Parcelable nor Serializable raises
 * UnsupportedOperationException. An instance returned by fromBundle therefore always carries a
 * non-null document for getDocument, equals, hashCode and toString.
 */
package app.ui.hr.directions;

import android.os.Bundle;
import android.os.Parcelable;

import fr.ixneria.dmp.document.models.DocumentForSearch;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class HrFragmentArgs implements NavArgs {

    public final HashMap arguments = new HashMap();

    public static HrFragmentArgs fromBundle(Bundle bundle) {
        HrFragmentArgs __outArgs = new HrFragmentArgs();
        // Makes the bundle unparcel the stored document with this app's class loader.
        bundle.setClassLoader(HrFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("document")) {
            // Decided by the class declaration, not the stored value; it passes when
            // DocumentForSearch implements either interface.
            if (Parcelable.class.isAssignableFrom(DocumentForSearch.class) || Serializable.class.isAssignableFrom(DocumentForSearch.class)) {
                // The untyped value is cast directly, so a value of another type throws
                // ClassCastException.
                DocumentForSearch document = (DocumentForSearch) bundle.get("document");
                if (document != null) {
                    __outArgs.arguments.put("document", document);
                } else {
                    throw new IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(DocumentForSearch.class.getCanonicalName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue");
        }
        return __outArgs;
    }

    @SuppressWarnings("unchecked")
    public DocumentForSearch getDocument() {
        return (DocumentForSearch) this.arguments.get("document");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || HrFragmentArgs.class != object.getClass()) {
            return false;
        }
        HrFragmentArgs that = (HrFragmentArgs) object;
        // Instances differ when only one holds the key, before any value is compared.
        if (this.arguments.containsKey("document") != that.arguments.containsKey("document")) {
            return false;
        }
        if (getDocument() != null) {
            if (!getDocument().equals(that.getDocument())) {
                return false;
            }
        } else if (that.getDocument() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: a null document hashes to 31; otherwise the document's hash plus 31.
        return 31 + (getDocument() != null ? getDocument().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "HrFragmentArgs{document=" + getDocument() + "}";
    }
}
