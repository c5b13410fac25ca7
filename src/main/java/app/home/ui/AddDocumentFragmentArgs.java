/*
 * Holds the add-document screen's two navigation arguments, isUpdate and contentDocText, in a
 * string-keyed map. fromBundle fills the map from a Bundle, taking each value from the bundle or
 * from a default. After fromBundle both keys are therefore always present, and the getters read
 * them straight from the map. The bare constructor leaves the map empty, and isUpdate() then
 * throws NullPointerException when it unboxes the missing value. equals, hashCode and toString all
 * read through the getters.
 */
package app.home.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AddDocumentFragmentArgs implements NavArgs {
    public final HashMap arguments;

    public AddDocumentFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static AddDocumentFragmentArgs fromBundle(Bundle bundle) {
        AddDocumentFragmentArgs __result = new AddDocumentFragmentArgs();
        // The class loader is set before any read so the bundle can unpack values whose classes
        // belong to the app.
        bundle.setClassLoader(AddDocumentFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("isUpdate")) {
            __result.arguments.put("isUpdate", Boolean.valueOf(bundle.getBoolean("isUpdate")));
        } else {
            // A missing isUpdate defaults to false, so the later unboxing in isUpdate() always
            // finds a Boolean.
            __result.arguments.put("isUpdate", Boolean.valueOf(false));
        }
        if (bundle.containsKey("contentDocText")) {
            __result.arguments.put("contentDocText", bundle.getString("contentDocText"));
        } else {
            // Null is stored explicitly so containsKey still reports the key, which equals
            // compares.
            __result.arguments.put("contentDocText", null);
        }
        return __result;
    }

    public boolean isUpdate() {
        return ((Boolean) this.arguments.get("isUpdate")).booleanValue();
    }

    public String getContentDocText() {
        return (String) this.arguments.get("contentDocText");
    }

    @Override
    public boolean equals(Object object) {
        boolean z = true;
        if (this == object) {
            return true;
        }
        if (!(object == null || AddDocumentFragmentArgs.class != object.getClass())) {
            AddDocumentFragmentArgs that = (AddDocumentFragmentArgs) object;
            // Key presence and the boolean are compared first, and any mismatch ends the check
            // early.
            if (this.arguments.containsKey("isUpdate") != that.arguments.containsKey("isUpdate") || isUpdate() != that.isUpdate() || this.arguments.containsKey("contentDocText") != that.arguments.containsKey("contentDocText")) {
                return false;
            }
            // The text comparison is null-safe: two null texts count as equal, and null against a
            // non-null text counts as different.
            if (getContentDocText() != null) {
                if (getContentDocText().equals(that.getContentDocText())) {
                    return z;
                }
            } else if (that.getContentDocText() == null) {
                return z;
            }
            z = false;
            return z;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: isUpdate true with null text gives (1 + 31) * 31 + 0 = 992.
        return (((isUpdate() ? 1 : 0) + 31) * 31) + (getContentDocText() != null ? getContentDocText().hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AddDocumentFragmentArgs{");
        stringBuilder.append("isUpdate=");
        stringBuilder.append(isUpdate());
        stringBuilder.append(", contentDocText=");
        stringBuilder.append(getContentDocText());
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
