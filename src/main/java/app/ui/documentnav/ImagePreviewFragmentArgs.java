/*
 * Holds the navigation arguments for the image preview screen: one String and three boolean flags,
 * read from a Bundle by fromBundle and exposed through typed getters. fromBundle puts a value for
 * each of the four keys, using a default whenever the bundle lacks the key. The boolean getters
 * therefore never unbox a missing entry on instances built that way. equals, hashCode and toString
 * all read through the same getters, so they see the defaulted values.
 */
package app.ui.documentnav;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class ImagePreviewFragmentArgs implements NavArgs {


    /**
     * Keyed by argument name: a String under fileUrl and a Boolean under each of isConverted,
     * isCompressed and isFromFileChooser.
     */
    public final HashMap arguments = new HashMap();

    public static ImagePreviewFragmentArgs fromBundle(Bundle bundle) {
        ImagePreviewFragmentArgs __outArgs = new ImagePreviewFragmentArgs();
        // Lets any value the bundle unparcels be resolved with this app's class loader.
        bundle.setClassLoader(ImagePreviewFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("fileUrl")) {
            // A present key whose value is null or not a String yields null here; equals and
            // hashCode handle a null fileUrl.
            __outArgs.arguments.put("fileUrl", bundle.getString("fileUrl"));
        } else {
            // A missing fileUrl defaults to the four-character text "null", not a null reference,
            // so getFileUrl returns that text.
            __outArgs.arguments.put("fileUrl", "null");
        }
        if (bundle.containsKey("isConverted")) {
            __outArgs.arguments.put("isConverted", Boolean.valueOf(bundle.getBoolean("isConverted")));
        } else {
            // An absent flag defaults to false, as do the two flags below.
            __outArgs.arguments.put("isConverted", Boolean.valueOf(false));
        }
        if (bundle.containsKey("isCompressed")) {
            __outArgs.arguments.put("isCompressed", Boolean.valueOf(bundle.getBoolean("isCompressed")));
        } else {
            __outArgs.arguments.put("isCompressed", Boolean.valueOf(false));
        }
        if (bundle.containsKey("isFromFileChooser")) {
            __outArgs.arguments.put("isFromFileChooser", Boolean.valueOf(bundle.getBoolean("isFromFileChooser")));
        } else {
            __outArgs.arguments.put("isFromFileChooser", Boolean.valueOf(false));
        }
        return __outArgs;
    }

    @SuppressWarnings("unchecked")
    public String getFileUrl() {
        return (String) this.arguments.get("fileUrl");
    }

    @SuppressWarnings("unchecked")
    public boolean isCompressed() {
        return ((Boolean) this.arguments.get("isCompressed")).booleanValue();
    }

    @SuppressWarnings("unchecked")
    public boolean isConverted() {
        return ((Boolean) this.arguments.get("isConverted")).booleanValue();
    }

    @SuppressWarnings("unchecked")
    public boolean isFromFileChooser() {
        return ((Boolean) this.arguments.get("isFromFileChooser")).booleanValue();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ImagePreviewFragmentArgs.class != object.getClass()) {
            return false;
        }
        ImagePreviewFragmentArgs that = (ImagePreviewFragmentArgs) object;
        // A key present on one side only makes the objects unequal, even if both getters would
        // return the same value.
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
        // Checks each flag's key presence and value in turn; the first mismatch returns false.
        if (this.arguments.containsKey("isConverted") != that.arguments.containsKey("isConverted") || isConverted() != that.isConverted() || this.arguments.containsKey("isCompressed") != that.arguments.containsKey("isCompressed") || isCompressed() != that.isCompressed() || this.arguments.containsKey("isFromFileChooser") != that.arguments.containsKey("isFromFileChooser") || isFromFileChooser() != that.isFromFileChooser()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: a null fileUrl with all flags false gives 31*31 = 961, then 961*31 = 29791,
        // then 29791*31 = 923521; with all flags true it gives 924514.
        return (((((((getFileUrl() != null ? getFileUrl().hashCode() : 0) + 31) * 31) + (isConverted() ? 1 : 0)) * 31) + (isCompressed() ? 1 : 0)) * 31) + (isFromFileChooser() ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ImagePreviewFragmentArgs{fileUrl=" + getFileUrl() + ", isConverted=" + isConverted() + ", isCompressed=" + isCompressed() + ", isFromFileChooser=" + isFromFileChooser() + "}";
    }
}
