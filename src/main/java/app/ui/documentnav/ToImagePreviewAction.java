/*
 * Describes a navigation to the image preview screen with four optional arguments held in a map: a
 * file URL and three boolean flags. The getters return null or false for missing values. equals
 * compares both key presence and value for each argument, and hashCode folds the four getter
 * results into one int.
 */
package app.ui.documentnav;

import android.os.Bundle;

import fr.ixneria.dmp.R;

import java.util.HashMap;

/**
 * Navigation action to image preview. All four arguments are optional, and getArguments() writes a default
 * for each one that is missing.
 */
public class ToImagePreviewAction implements androidx.navigation.NavDirections {
    /**
     * Keys read here are "fileUrl", "isConverted", "isCompressed" and "isFromFileChooser". The
     * flag entries must hold Boolean values, since each read casts them.
     */
    public final HashMap arguments;

    /**
     * Neither constructor stores an argument, so getArguments() emits only defaults unless the public map is
     * filled afterwards.
     */
    public ToImagePreviewAction(ImagePreviewEmptyArgs args) {
        this.arguments = new HashMap();
    }

    public ToImagePreviewAction() {
        this.arguments = new HashMap();
    }

    @Override
    public Bundle getArguments() {
        Bundle __outBundle = new Bundle();
        if (this.arguments.containsKey("fileUrl")) {
            __outBundle.putString("fileUrl", (String) this.arguments.get("fileUrl"));
        } else {
            // The default is the text "null", not a null reference. The receiver therefore gets a
            // string, while getFileUrl() on this object still returns null.
            __outBundle.putString("fileUrl", "null");
        }
        if (this.arguments.containsKey("isConverted")) {
            // A present flag key must hold a non-null Boolean, because the value is unboxed here.
            __outBundle.putBoolean("isConverted", ((Boolean) this.arguments.get("isConverted")).booleanValue());
        } else {
            __outBundle.putBoolean("isConverted", false);
        }
        if (this.arguments.containsKey("isCompressed")) {
            __outBundle.putBoolean("isCompressed", ((Boolean) this.arguments.get("isCompressed")).booleanValue());
        } else {
            __outBundle.putBoolean("isCompressed", false);
        }
        if (this.arguments.containsKey("isFromFileChooser")) {
            __outBundle.putBoolean("isFromFileChooser", ((Boolean) this.arguments.get("isFromFileChooser")).booleanValue());
        } else {
            __outBundle.putBoolean("isFromFileChooser", false);
        }
        return __outBundle;
    }

    @Override
    public int getActionId() {

        return R.id.toImagePreview;
    }

    /**
     * Returns null, not the bundle's "null" text, when no fileUrl was stored.
     */
    public String getFileUrl() {
        return (String) this.arguments.get("fileUrl");
    }

    public boolean getIsConverted() {
        // Missing flags read as false, matching what getArguments writes.
        if (!this.arguments.containsKey("isConverted")) {
            return false;
        }
        return ((Boolean) this.arguments.get("isConverted")).booleanValue();
    }

    public boolean getIsCompressed() {
        if (!this.arguments.containsKey("isCompressed")) {
            return false;
        }
        return ((Boolean) this.arguments.get("isCompressed")).booleanValue();
    }

    public boolean getIsFromFileChooser() {
        if (!this.arguments.containsKey("isFromFileChooser")) {
            return false;
        }
        return ((Boolean) this.arguments.get("isFromFileChooser")).booleanValue();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ToImagePreviewAction.class != object.getClass()) {
            return false;
        }
        ToImagePreviewAction that = (ToImagePreviewAction) object;
        // The URL is checked first, by key presence and then by null-safe equals. A mismatch
        // returns false before any flag is read.
        if (this.arguments.containsKey("fileUrl") != that.arguments.containsKey("fileUrl")) {
            return false;
        }
        if (getFileUrl() != null) {
            if (!getFileUrl().equals(that.getFileUrl())) {
                return false;
            }
        } else if (that.getFileUrl() != null) {
            return false;
        }
        // Each flag must match on both presence and value, so an explicit false differs from a
        // missing flag even though both read as false.
        if (this.arguments.containsKey("isConverted") == that.arguments.containsKey("isConverted") && getIsConverted() == that.getIsConverted() && this.arguments.containsKey("isCompressed") == that.arguments.containsKey("isCompressed") && getIsCompressed() == that.getIsCompressed() && this.arguments.containsKey("isFromFileChooser") == that.arguments.containsKey("isFromFileChooser") && getIsFromFileChooser() == that.getIsFromFileChooser()) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With an empty map every term is 0, so the result is 31^5 = 28629151 plus the constant.
        // Setting only isConverted to true adds 31^3 = 29791.
        return (((((getFileUrl() != null ? getFileUrl().hashCode() : 0) + 31) * 31 + (getIsConverted() ? 1 : 0)) * 31 + (getIsCompressed() ? 1 : 0)) * 31 + (getIsFromFileChooser() ? 1 : 0)) * 31 + 2131231523;
    }

    @Override
    public String toString() {
        return "ToImagePreview(actionId=" + R.id.toImagePreview + "){fileUrl=" + getFileUrl() + ", isConverted=" + getIsConverted() + ", isCompressed=" + getIsCompressed() + ", isFromFileChooser=" + getIsFromFileChooser() + "}";
    }
}
