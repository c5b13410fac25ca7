/*
 * Navigation directions for the R.id.toAddress action, carrying one required DMPDataMobile. The
 * constructor rejects null and stores the value in an arguments map. getArguments copies it into a
 * Bundle, choosing Parcelable or Serializable storage from the class's interfaces, and equals,
 * hashCode and toString are all computed from the same map.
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

public class ToAddressDirections implements NavDirections {
    /**
     * Keyed by argument name; the constructor always fills the one key, so getters never see it
     * absent.
     */
    private final HashMap arguments = new HashMap();

    public ToAddressDirections(DMPDataMobile dmpDataMobile, ArgsMarker marker) {
        if (dmpDataMobile == null) {
            throw new IllegalArgumentException("Argument \"dmpDataMobile\" is marked as non-null but was passed a null value.");
        }

        this.arguments.put("dmpDataMobile", dmpDataMobile);
    }

    @Override
    public Bundle getArguments() {
        Bundle __outBundle = new Bundle();

        if (this.arguments.containsKey("dmpDataMobile")) {
            DMPDataMobile dmpDataMobile = (DMPDataMobile)this.arguments.get("dmpDataMobile");

            // When DMPDataMobile implements Parcelable the parcelable path is taken; a null value
            // also takes it, since a null cast succeeds.
            if (Parcelable.class.isAssignableFrom(DMPDataMobile.class) || dmpDataMobile == null) {
                __outBundle.putParcelable("dmpDataMobile", (Parcelable)Parcelable.class.cast(dmpDataMobile));
            } else if (Serializable.class.isAssignableFrom(DMPDataMobile.class)) {
                __outBundle.putSerializable("dmpDataMobile", (Serializable)Serializable.class.cast(dmpDataMobile));
            } else {
                // Reached only when the class implements neither interface, so every call would
                // fail the same way.
                throw new UnsupportedOperationException(RequestHelpers.appendClassName(DMPDataMobile.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
            }
        }

        return __outBundle;
    }

    @Override
    public int getActionId() {
        return R.id.toAddress;
    }

    @SuppressWarnings("unused")
    public DMPDataMobile getDmpDataMobile() {
        return (DMPDataMobile)this.arguments.get("dmpDataMobile");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && ToAddressDirections.class == object.getClass()) {
            ToAddressDirections that = (ToAddressDirections)object;

            if (this.arguments.containsKey("dmpDataMobile") != that.arguments.containsKey("dmpDataMobile")) {
                return false;
            } else {
                // Value equality: two directions built from equal DMPDataMobile objects are equal.
                return this.getDmpDataMobile() == null ? that.getDmpDataMobile() == null : this.getDmpDataMobile().equals(that.getDmpDataMobile());
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.getDmpDataMobile() == null ? 0 : this.getDmpDataMobile().hashCode());
        // The action id is folded in last, so directions to different actions with the same data
        // usually hash apart.
        result = 31 * result + this.getActionId();
        return result;
    }

    public String toString() {
        return RequestHelpers.buildIntLabel("ToAddress(actionId=", R.id.toAddress, "){dmpDataMobile=").append(this.getDmpDataMobile()).append("}").toString();
    }
}
