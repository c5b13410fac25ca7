/*
 * Navigation directions for the R.id.toEmail action, carrying a required DMPDataMobile and an
 * activateNotification flag. The constructor checks the data for null and always stores both, so
 * getArguments always writes both keys into the Bundle. The data is stored as Parcelable or
 * Serializable according to its class. SettingInfoAlertAction builds these with the flag set to
 * true, and equals, hashCode and toString all read the same map.
 */
package app.ui.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import app.network.helpers.RequestHelpers;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.patient.network.dto.DMPDataMobile;

import java.io.Serializable;
import java.util.HashMap;

public class ToEmailDirections implements NavDirections {
    private final HashMap arguments = new HashMap();

    @Override
    public Bundle getArguments() {
        Bundle __outBundle = new Bundle();

        if (this.arguments.containsKey("dmpDataMobile")) {
            DMPDataMobile dmpDataMobile = (DMPDataMobile)this.arguments.get("dmpDataMobile");

            // A null value goes down the Parcelable branch whatever the class, since casting null
            // never fails.
            if (Parcelable.class.isAssignableFrom(DMPDataMobile.class) || dmpDataMobile == null) {
                __outBundle.putParcelable("dmpDataMobile", (Parcelable)Parcelable.class.cast(dmpDataMobile));
            } else if (Serializable.class.isAssignableFrom(DMPDataMobile.class)) {
                __outBundle.putSerializable("dmpDataMobile", (Serializable)Serializable.class.cast(dmpDataMobile));
            } else {
                // Thrown when DMPDataMobile implements neither interface; the check depends only
                // on the class, not the value.
                throw new UnsupportedOperationException(RequestHelpers.appendClassName(DMPDataMobile.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
            }
        }

        if (this.arguments.containsKey("activateNotification")) {
            __outBundle.putBoolean("activateNotification", ((Boolean)this.arguments.get("activateNotification")).booleanValue());
        }

        return __outBundle;
    }

    /**
     * A null data argument throws before either key is stored.
     */
    public ToEmailDirections(DMPDataMobile dmpDataMobile, boolean activateNotification, ArgsMarker marker) {
        if (dmpDataMobile == null) {
            throw new IllegalArgumentException("Argument \"dmpDataMobile\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("dmpDataMobile", dmpDataMobile);
            this.arguments.put("activateNotification", activateNotification);
        }
    }

    @Override
    public int getActionId() {
        return R.id.toEmail;
    }

    @SuppressWarnings("unused")
    public boolean getActivateNotification() {
        return ((Boolean)this.arguments.get("activateNotification")).booleanValue();
    }

    @SuppressWarnings("unused")
    public DMPDataMobile getDmpDataMobile() {
        return (DMPDataMobile)this.arguments.get("dmpDataMobile");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && ToEmailDirections.class == object.getClass()) {
            ToEmailDirections that = (ToEmailDirections)object;
            if (this.arguments.containsKey("dmpDataMobile") != that.arguments.containsKey("dmpDataMobile")) {
                return false;
            } else if (this.getDmpDataMobile() == null ? that.getDmpDataMobile() != null : !this.getDmpDataMobile().equals(that.getDmpDataMobile())) {
                return false;
            } else if (this.arguments.containsKey("activateNotification") != that.arguments.containsKey("activateNotification")) {
                return false;
            } else {
                // Directions with equal data still differ when one activates notifications and the
                // other does not.
                return this.getActivateNotification() == that.getActivateNotification();
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.getDmpDataMobile() != null ? this.getDmpDataMobile().hashCode() : 0);
        // Example: with null data and activateNotification true, result goes 1, then 31, then 31 *
        // 31 + 1 = 962, then 31 * 962 + the action id.
        result = 31 * result + (this.getActivateNotification() ? 1 : 0);
        result = 31 * result + this.getActionId();
        return result;
    }

    public String toString() {
        return RequestHelpers.buildIntLabel("ToEmail(actionId=", R.id.toEmail, "){dmpDataMobile=").append(this.getDmpDataMobile()).append(", activateNotification=").append(this.getActivateNotification()).append("}").toString();
    }
}
