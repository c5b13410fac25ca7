/*
 * Typed holder for the detail screen's navigation arguments: a required non-null "vaccination" and
 * an optional "isOldVersion" flag. fromBundle validates the bundle and fills the arguments map
 * with both keys, defaulting the flag to false when absent. The getters, equals, hashCode and
 * toString all read from that map. ToCvaDetailAction.getArguments writes the same two keys, so the
 * bundle it builds matches what fromBundle reads.
 */
package app.cva.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import app.network.helpers.RequestHelpers;
import fr.ixneria.dmp.cva.models.Vaccination;

import java.io.Serializable;
import java.util.HashMap;

public class CvaDetailFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name; after fromBundle it always holds both "vaccination" and
     * "isOldVersion".
     */
    public final HashMap arguments = new HashMap();

    public static CvaDetailFragmentArgs fromBundle(Bundle bundle) {
        CvaDetailFragmentArgs cvaDetailFragmentArgs = new CvaDetailFragmentArgs();
        // Checked before reading, so an absent key gets the "missing" message while a present null
        // value fails the non-null check further down.
        if (!RequestHelpers.bundleHasKey(CvaDetailFragmentArgs.class, bundle, "vaccination")) {
            throw new IllegalArgumentException("Required argument \"vaccination\" is missing and does not have an android:defaultValue");
        }
        // Tests the declared Vaccination class, not the stored object; it passes when the class
        // implements Parcelable or Serializable.
        if (!Parcelable.class.isAssignableFrom(Vaccination.class) && !Serializable.class.isAssignableFrom(Vaccination.class)) {
            throw new UnsupportedOperationException(RequestHelpers.appendClassName(Vaccination.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
        }
        Vaccination vaccination = (Vaccination) bundle.get("vaccination");
        if (vaccination == null) {
            throw new IllegalArgumentException("Argument \"vaccination\" is marked as non-null but was passed a null value.");
        }
        cvaDetailFragmentArgs.arguments.put("vaccination", vaccination);
        // An absent flag is stored as false, so the key is present after fromBundle and
        // getIsOldVersion can unbox it directly.
        if (bundle.containsKey("isOldVersion")) {
            cvaDetailFragmentArgs.arguments.put("isOldVersion", Boolean.valueOf(bundle.getBoolean("isOldVersion")));
        } else {
            cvaDetailFragmentArgs.arguments.put("isOldVersion", Boolean.valueOf(false));
        }
        return cvaDetailFragmentArgs;
    }

    public boolean getIsOldVersion() {
        // Requires the "isOldVersion" entry to be present, as fromBundle guarantees; unboxing an
        // absent entry throws NullPointerException.
        return ((Boolean) this.arguments.get("isOldVersion")).booleanValue();
    }

    public Vaccination getVaccination() {
        return (Vaccination) this.arguments.get("vaccination");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CvaDetailFragmentArgs.class != obj.getClass()) {
            return false;
        }
        CvaDetailFragmentArgs cvaDetailFragmentArgs = (CvaDetailFragmentArgs) obj;
        // Key presence is compared before the values, so a map lacking a key never equals one that
        // holds it, even if the value would read back the same.
        if (this.arguments.containsKey("vaccination") != cvaDetailFragmentArgs.arguments.containsKey("vaccination")) {
            return false;
        }
        if (getVaccination() == null ? cvaDetailFragmentArgs.getVaccination() != null : !getVaccination().equals(cvaDetailFragmentArgs.getVaccination())) {
            return false;
        }
        if (this.arguments.containsKey("isOldVersion") != cvaDetailFragmentArgs.arguments.containsKey("isOldVersion")) {
            return false;
        }
        if (getIsOldVersion() != cvaDetailFragmentArgs.getIsOldVersion()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the vaccination hash and the flag with multiplier 31: a null vaccination with the
        // flag true gives (0 + 31) * 31 + 1 = 962, and with the flag false gives 961.
        return (((getVaccination() != null ? getVaccination().hashCode() : 0) + 31) * 31) + (getIsOldVersion() ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CvaDetailFragmentArgs{");
        sb.append("vaccination=");
        sb.append(getVaccination());
        sb.append(", isOldVersion=");
        sb.append(getIsOldVersion());
        sb.append("}");
        return sb.toString();
    }
}
