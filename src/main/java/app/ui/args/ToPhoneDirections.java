/*
 * Navigation directions for the R.id.toPhone action, carrying a required DMPDataMobile and an
 * optional isMobile flag. The constructor stores the data after a null check, and setMobile may
 * then be chained to add the flag. getArguments writes isMobile as false when it was never set,
 * and stores the data as Parcelable or Serializable depending on its class.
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

public class ToPhoneDirections implements NavDirections {
    private final HashMap arguments = new HashMap();

    @Override
    public Bundle getArguments() {
        Bundle __outBundle = new Bundle();

        if (this.arguments.containsKey("isMobile")) {
            __outBundle.putBoolean("isMobile", ((Boolean)this.arguments.get("isMobile")).booleanValue());
        } else {
            // Default for an unset flag, so the Bundle always holds isMobile whether or not
            // setMobile was called.
            __outBundle.putBoolean("isMobile", false);
        }

        if (this.arguments.containsKey("dmpDataMobile")) {
            DMPDataMobile dmpDataMobile = (DMPDataMobile)this.arguments.get("dmpDataMobile");

            if (Parcelable.class.isAssignableFrom(DMPDataMobile.class) || dmpDataMobile == null) {
                __outBundle.putParcelable("dmpDataMobile", (Parcelable)Parcelable.class.cast(dmpDataMobile));
            } else if (Serializable.class.isAssignableFrom(DMPDataMobile.class)) {
                __outBundle.putSerializable("dmpDataMobile", (Serializable)Serializable.class.cast(dmpDataMobile));
            } else {
                throw new UnsupportedOperationException(RequestHelpers.appendClassName(DMPDataMobile.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
            }
        }

        return __outBundle;
    }

    @SuppressWarnings("unused")
    public ToPhoneDirections setMobile(boolean isMobile) {
        this.arguments.put("isMobile", isMobile);
        return this;
    }

    @Override
    public int getActionId() {
        return R.id.toPhone;
    }

    /**
     * Reads the stored value, with the same false default that getArguments applies.
     */
    @SuppressWarnings("unused")
    public boolean isMobile() {
        return this.arguments.containsKey("isMobile") && ((Boolean)this.arguments.get("isMobile")).booleanValue();
    }

    public DMPDataMobile getDmpDataMobile() {
        return (DMPDataMobile)this.arguments.get("dmpDataMobile");
    }

    public ToPhoneDirections(DMPDataMobile dmpDataMobile, ArgsMarker marker) {
        if (dmpDataMobile == null) {
            // Nulls are rejected here, which is why getDmpDataMobile returns non-null for every
            // constructed instance.
            throw new IllegalArgumentException("Argument \"dmpDataMobile\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("dmpDataMobile", dmpDataMobile);
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && ToPhoneDirections.class == object.getClass()) {
            ToPhoneDirections that = (ToPhoneDirections)object;
            // Presence of the key is compared before its value, so directions with
            // setMobile(false) are not equal to ones where it was never set, even though both
            // produce the same Bundle.
            if (this.arguments.containsKey("isMobile") != that.arguments.containsKey("isMobile")) {
                return false;
            } else if (this.isMobile() != that.isMobile()) {
                return false;
            } else if (this.arguments.containsKey("dmpDataMobile") != that.arguments.containsKey("dmpDataMobile")) {
                return false;
            } else {
                return this.getDmpDataMobile() == null ? that.getDmpDataMobile() == null : this.getDmpDataMobile().equals(that.getDmpDataMobile());
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = 1;
        // Uses isMobile with its false default, so an unset flag and setMobile(false) give the
        // same hash while comparing unequal.
        result = 31 * result + (this.isMobile() ? 1 : 0);
        result = 31 * result + (this.getDmpDataMobile() != null ? this.getDmpDataMobile().hashCode() : 0);
        result = 31 * result + this.getActionId();
        return result;
    }

    public String toString() {
        // Shows isMobile with its default applied, so the text cannot tell an unset flag from
        // false.
        return RequestHelpers.buildIntLabel("ToPhone(actionId=", R.id.toPhone, "){isMobile=").append(this.isMobile()).append(", dmpDataMobile=").append(this.getDmpDataMobile()).append("}").toString();
    }
}
