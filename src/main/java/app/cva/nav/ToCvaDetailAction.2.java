/*
 * Describes a navigation to the CVA detail screen that carries a Vaccination and an optional
 * isOldVersion flag, both kept in a string-keyed map. The constructor rejects a null Vaccination.
 * a() turns the map into a Bundle for the destination, and b() returns the destination's resource
 * id. equals, hashCode and toString read the same map through the getters.
 */
package app.cva.nav;

import android.os.Bundle;
import android.os.Parcelable;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.cva.models.Vaccination;

import java.io.Serializable;
import java.util.HashMap;

public class ToCvaDetailAction implements o.s.m {
    /**
     * Keys are "vaccination" and "isOldVersion". Values are stored boxed and cast back to their
     * type on every read.
     */
    public final HashMap arguments;

    public ToCvaDetailAction(Vaccination vaccination, EmptyDocumentDirections args) {
        this.arguments = new HashMap();
        // The check runs before anything reads the map, so a newly built action holds a non-null
        // vaccination unless the public map is changed later.
        if (vaccination != null) {
            this.arguments.put("vaccination", vaccination);
            return;
        }
        throw new IllegalArgumentException("Argument \"vaccination\" is marked as non-null but was passed a null value.");
    }

    @Override
    public Bundle a() {
        Bundle __outBundle = new Bundle();
        if (this.arguments.containsKey("vaccination")) {
            Vaccination vaccination = (Vaccination) this.arguments.get("vaccination");
            // Parcelable is preferred. The Serializable branch is taken only when the class is not
            // Parcelable and the value is non-null. A null value goes through putParcelable, which
            // stores a null entry.
            if (!Parcelable.class.isAssignableFrom(Vaccination.class) && vaccination != null) {
                if (Serializable.class.isAssignableFrom(Vaccination.class)) {
                    __outBundle.putSerializable("vaccination", (Serializable) Serializable.class.cast(vaccination));
                } else {
                    // A class that is neither Parcelable nor Serializable makes every a() call
                    // fail here, whatever the value.
                    throw new UnsupportedOperationException(Vaccination.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                __outBundle.putParcelable("vaccination", (Parcelable) Parcelable.class.cast(vaccination));
            }
        }
        // An absent isOldVersion is written as false, so the receiving bundle always has this key.
        __outBundle.putBoolean("isOldVersion", this.arguments.containsKey("isOldVersion") ? ((Boolean) this.arguments.get("isOldVersion")).booleanValue() : false);
        return __outBundle;
    }

    @Override
    public int b() {
        return R.id.to_cvaDetailFragment;
    }

    public boolean getIsOldVersion() {
        return ((Boolean) this.arguments.get("isOldVersion")).booleanValue();
    }

    public Vaccination getVaccination() {
        return (Vaccination) this.arguments.get("vaccination");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ToCvaDetailAction.class != object.getClass()) {
            return false;
        }
        ToCvaDetailAction that = (ToCvaDetailAction) object;
        // Key presence is compared before the values, and the vaccinations are compared
        // null-safely.
        if (this.arguments.containsKey("vaccination") != that.arguments.containsKey("vaccination")) {
            return false;
        }
        if (getVaccination() != null) {
            if (!getVaccination().equals(that.getVaccination())) {
                return false;
            }
        } else if (that.getVaccination() != null) {
            return false;
        }
        if (this.arguments.containsKey("isOldVersion") != that.arguments.containsKey("isOldVersion")) {
            return false;
        }
        return getIsOldVersion() == that.getIsOldVersion();
    }

    @Override
    public int hashCode() {
        return (((getVaccination() != null ? getVaccination().hashCode() : 0) + 31) * 31 + (getIsOldVersion() ? 1 : 0)) * 31 + 2131231538;
    }

    @Override
    public String toString() {
        return "ToCvaDetailFragment(actionId=" + R.id.to_cvaDetailFragment + "){vaccination=" + getVaccination() + ", isOldVersion=" + getIsOldVersion() + "}";
    }
}
