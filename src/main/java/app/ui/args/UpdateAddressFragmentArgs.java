/*
 * Reads the navigation arguments of the address update screen from a Bundle. fromBundle requires a
 * non-null DMPDataMobile under the dmpDataMobile key, the same key ToAddressDirections writes. It
 * stores the value in an arguments map that the getter, equals, hashCode and toString read.
 */
package app.ui.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import app.network.helpers.RequestHelpers;

import fr.ixneria.dmp.patient.network.dto.DMPDataMobile;

import java.io.Serializable;
import java.util.HashMap;

public class UpdateAddressFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    /**
     * Fails with IllegalArgumentException when the key is missing or its value is null, so every
     * returned instance holds data.
     */
    public static UpdateAddressFragmentArgs fromBundle(Bundle bundle) {
        UpdateAddressFragmentArgs __result = new UpdateAddressFragmentArgs();

        if (RequestHelpers.bundleHasKey(UpdateAddressFragmentArgs.class, bundle, "dmpDataMobile")) {
            // Checked before the value is read; a DMPDataMobile class with neither interface fails
            // here on every call that finds the key.
            if (!Parcelable.class.isAssignableFrom(DMPDataMobile.class) && !Serializable.class.isAssignableFrom(DMPDataMobile.class)) {
                throw new UnsupportedOperationException(RequestHelpers.appendClassName(DMPDataMobile.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
            }

            // The cast throws ClassCastException if the key holds some other type.
            DMPDataMobile dmpDataMobile = (DMPDataMobile)bundle.get("dmpDataMobile");

            if (dmpDataMobile == null) {
                throw new IllegalArgumentException("Argument \"dmpDataMobile\" is marked as non-null but was passed a null value.");
            }

            __result.arguments.put("dmpDataMobile", dmpDataMobile);
        } else {
            throw new IllegalArgumentException("Required argument \"dmpDataMobile\" is missing and does not have an android:defaultValue");
        }

        return __result;
    }

    @SuppressWarnings("unused")
    public DMPDataMobile getDmpDataMobile() {
        return (DMPDataMobile)this.arguments.get("dmpDataMobile");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && UpdateAddressFragmentArgs.class == object.getClass()) {
            UpdateAddressFragmentArgs that = (UpdateAddressFragmentArgs)object;
            if (this.arguments.containsKey("dmpDataMobile") != that.arguments.containsKey("dmpDataMobile")) {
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
        result = 31 * result + (this.getDmpDataMobile() != null ? this.getDmpDataMobile().hashCode() : 0);
        // Unlike the directions classes, no action id is mixed in: one data value gives 31 plus
        // its hash code.
        return result;
    }

    public String toString() {
        // The label carries the SettingUpdateAddressFragmentArgs name rather than this class's
        // name.
        return RequestHelpers.newBuilderFrom("SettingUpdateAddressFragmentArgs{dmpDataMobile=").append(this.getDmpDataMobile()).append("}").toString();
    }
}
