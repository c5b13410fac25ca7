/*
 * Rebuilds the e-mail update screen's arguments from a Bundle: a required non-null DMPDataMobile
 * and a required activateNotification flag, under the same keys ToEmailDirections writes.
 * fromBundle validates both before returning, so the getters always find their values. equals,
 * hashCode and toString all read the resulting arguments map.
 */
package app.ui.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import app.network.helpers.RequestHelpers;

import fr.ixneria.dmp.patient.network.dto.DMPDataMobile;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("all")
public class UpdateEmailFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    public static UpdateEmailFragmentArgs fromBundle(Bundle bundle) {
        UpdateEmailFragmentArgs __result = new UpdateEmailFragmentArgs();

        // The data is validated first, so a Bundle missing both keys reports the dmpDataMobile
        // error.
        if (RequestHelpers.bundleHasKey(UpdateEmailFragmentArgs.class, bundle, "dmpDataMobile")) {
            if (!Parcelable.class.isAssignableFrom(DMPDataMobile.class) && !Serializable.class.isAssignableFrom(DMPDataMobile.class)) {
                throw new UnsupportedOperationException(RequestHelpers.appendClassName(DMPDataMobile.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
            }

            // A value of another type makes this cast throw ClassCastException.
            DMPDataMobile dmpDataMobile = (DMPDataMobile)bundle.get("dmpDataMobile");

            if (dmpDataMobile == null) {
                throw new IllegalArgumentException("Argument \"dmpDataMobile\" is marked as non-null but was passed a null value.");
            }

            __result.arguments.put("dmpDataMobile", dmpDataMobile);
        } else {
            throw new IllegalArgumentException("Required argument \"dmpDataMobile\" is missing and does not have an android:defaultValue");
        }

        // Presence is tested with containsKey because getBoolean alone would return false for a
        // missing key and hide the omission.
        if (bundle.containsKey("activateNotification")) {
            boolean activateNotification = bundle.getBoolean("activateNotification");
            __result.arguments.put("activateNotification", activateNotification);
        } else {
            // No default exists, so an absent flag is an error rather than false.
            throw new IllegalArgumentException("Required argument \"activateNotification\" is missing and does not have an android:defaultValue");
        }

        return __result;
    }

    /**
     * Unboxes the stored Boolean; fromBundle guarantees it is present.
     */
    public boolean getActivateNotification() {
        return ((Boolean)this.arguments.get("activateNotification")).booleanValue();
    }

    public DMPDataMobile getDmpDataMobile() {
        return (DMPDataMobile)this.arguments.get("dmpDataMobile");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && UpdateEmailFragmentArgs.class == object.getClass()) {
            UpdateEmailFragmentArgs that = (UpdateEmailFragmentArgs)object;
            if (this.arguments.containsKey("dmpDataMobile") != that.arguments.containsKey("dmpDataMobile")) {
                return false;
            } else if (this.getDmpDataMobile() == null ? that.getDmpDataMobile() != null : !this.getDmpDataMobile().equals(that.getDmpDataMobile())) {
                return false;
            } else if (this.arguments.containsKey("activateNotification") != that.arguments.containsKey("activateNotification")) {
                return false;
            } else {
                return this.getActivateNotification() == that.getActivateNotification();
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.getDmpDataMobile() != null ? this.getDmpDataMobile().hashCode() : 0);
        result = 31 * result + (this.getActivateNotification() ? 1 : 0);
        // Example: data with hash code 10 and flag true gives 31 * 1 + 10 = 41, then 31 * 41 + 1 =
        // 1272; no action id is added.
        return result;
    }

    public String toString() {
        // The label names SettingUpdateEmailFragmentArgs rather than this class.
        return RequestHelpers.newBuilderFrom("SettingUpdateEmailFragmentArgs{dmpDataMobile=").append(this.getDmpDataMobile()).append(", activateNotification=").append(this.getActivateNotification()).append("}").toString();
    }
}
