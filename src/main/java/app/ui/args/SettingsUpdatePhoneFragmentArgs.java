/*
 * Reads the phone-update screen's navigation arguments out of a Bundle into a map and exposes them
 * through typed getters. fromBundle is the only place that fills the map; equals, hashCode and
 * toString all read back through the getters. "isMobile" is optional and falls back to false.
 * "dmpDataMobile" is required and must be non-null, so a bad bundle fails while it is parsed, not
 * later when a getter is called.
 */
package app.ui.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;
import fr.ixneria.dmp.patient.network.dto.DMPDataMobile;

import java.io.Serializable;
import java.util.HashMap;

public class SettingsUpdatePhoneFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; it is public and mutable, so entries added or removed here
     * change what the getters, equals and hashCode report.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public static SettingsUpdatePhoneFragmentArgs fromBundle(Bundle bundle) {
        SettingsUpdatePhoneFragmentArgs __result = new SettingsUpdatePhoneFragmentArgs();
        // The bundle needs this class loader to rebuild the DMPDataMobile object stored under
        // "dmpDataMobile" when bundle.get runs below.
        bundle.setClassLoader(SettingsUpdatePhoneFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("isMobile")) {
            boolean isMobile = bundle.getBoolean("isMobile");
            __result.arguments.put("isMobile", isMobile);
        } else {
            __result.arguments.put("isMobile", false);
        }
        if (bundle.containsKey("dmpDataMobile")) {
            // Only a type the Bundle can store is accepted; any other type throws
            // UnsupportedOperationException before a value is read.
            if (Parcelable.class.isAssignableFrom(DMPDataMobile.class) || Serializable.class.isAssignableFrom(DMPDataMobile.class)) {
                DMPDataMobile dmpDataMobile = (DMPDataMobile) bundle.get("dmpDataMobile");
                if (dmpDataMobile == null) {
                    throw new IllegalArgumentException("Argument \"dmpDataMobile\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("dmpDataMobile", dmpDataMobile);
            } else {
                throw new UnsupportedOperationException(DMPDataMobile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"dmpDataMobile\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public DMPDataMobile getDmpDataMobile() {
        return (DMPDataMobile) arguments.get("dmpDataMobile");
    }

    public boolean getIsMobile() {
        // Unboxes the stored Boolean, so an instance not filled by fromBundle has no entry here
        // and the cast fails with NullPointerException.
        return (boolean) arguments.get("isMobile");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || SettingsUpdatePhoneFragmentArgs.class != object.getClass()) {
            return false;
        }
        SettingsUpdatePhoneFragmentArgs that = (SettingsUpdatePhoneFragmentArgs) object;
        if (arguments.containsKey("isMobile") != that.arguments.containsKey("isMobile")) {
            return false;
        }
        if (getIsMobile() != that.getIsMobile()) {
            return false;
        }
        if (arguments.containsKey("dmpDataMobile") != that.arguments.containsKey("dmpDataMobile")) {
            return false;
        }
        if (getDmpDataMobile() != null ? !getDmpDataMobile().equals(that.getDmpDataMobile()) : that.getDmpDataMobile() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: isMobile true and dmpDataMobile null gives 31*1+1=32, then 31*32+0=992.
        result = 31 * result + (getIsMobile() ? 1 : 0);
        result = 31 * result + (getDmpDataMobile() != null ? getDmpDataMobile().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SettingsUpdatePhoneFragmentArgs{"
                + "isMobile=" + getIsMobile()
                + ", dmpDataMobile=" + getDmpDataMobile()
                + "}";
    }
}
