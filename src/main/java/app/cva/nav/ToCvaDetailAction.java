/*
 * Navigation action toward the vaccination detail destination, holding a required vaccination and
 * an optional "isOldVersion" flag in a public map. The constructor rejects a null vaccination;
 * callers may add the flag to the map afterwards, as CvaVaccinationObserver does. getArguments
 * turns the map into a Bundle under the keys CvaDetailFragmentArgs.fromBundle reads, always
 * including the flag.
 */
package app.cva.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.cva.models.Vaccination;
import app.network.helpers.RequestHelpers;

import java.io.Serializable;
import java.util.HashMap;

public class ToCvaDetailAction implements NavDirections {
    /**
     * Public and mutable, so callers can add "isOldVersion" after construction; the constructor
     * stores only "vaccination".
     */
    public final HashMap arguments;

    public ToCvaDetailAction(Vaccination vaccination, ConstructorMarkerA marker) {
        this.arguments = new HashMap();
        // A null vaccination throws IllegalArgumentException, so a constructed action always
        // starts with a non-null value under "vaccination".
        if (vaccination != null) {
            this.arguments.put("vaccination", vaccination);
            return;
        }
        throw new IllegalArgumentException("Argument \"vaccination\" is marked as non-null but was passed a null value.");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("vaccination")) {
            Vaccination vaccination = (Vaccination) this.arguments.get("vaccination");
            // The Parcelable branch is taken when Vaccination is Parcelable or when the value is
            // null, since a null cast succeeds for any type.
            if (Parcelable.class.isAssignableFrom(Vaccination.class) || vaccination == null) {
                bundle.putParcelable("vaccination", (Parcelable) Parcelable.class.cast(vaccination));
            } else if (Serializable.class.isAssignableFrom(Vaccination.class)) {
                bundle.putSerializable("vaccination", (Serializable) Serializable.class.cast(vaccination));
            } else {
                throw new UnsupportedOperationException(RequestHelpers.appendClassName(Vaccination.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        if (this.arguments.containsKey("isOldVersion")) {
            bundle.putBoolean("isOldVersion", ((Boolean) this.arguments.get("isOldVersion")).booleanValue());
        } else {
            // Writing false for an absent flag means the bundle always carries "isOldVersion",
            // matching the default fromBundle applies.
            bundle.putBoolean("isOldVersion", false);
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.to_cvaDetailFragment;
    }

    public boolean getIsOldVersion() {
        Object isOldVersion = this.arguments.get("isOldVersion");
        // An absent or null flag reads as false here, so this getter does not throw when the key
        // was never put.
        return isOldVersion != null && ((Boolean) isOldVersion).booleanValue();
    }

    public Vaccination getVaccination() {
        return (Vaccination) this.arguments.get("vaccination");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ToCvaDetailAction.class != obj.getClass()) {
            return false;
        }
        ToCvaDetailAction toCvaDetailAction = (ToCvaDetailAction) obj;
        // Key presence is compared before values, so an action whose map holds an explicit false
        // differs from one that never received the flag.
        if (this.arguments.containsKey("vaccination") != toCvaDetailAction.arguments.containsKey("vaccination")) {
            return false;
        }
        if (getVaccination() == null ? toCvaDetailAction.getVaccination() != null : !getVaccination().equals(toCvaDetailAction.getVaccination())) {
            return false;
        }
        if (this.arguments.containsKey("isOldVersion") != toCvaDetailAction.arguments.containsKey("isOldVersion")) {
            return false;
        }
        if (getIsOldVersion() != toCvaDetailAction.getIsOldVersion()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the vaccination hash and flag with multiplier 31, multiplies by 31 again and adds
        // a fixed constant in int arithmetic, which wraps on overflow. A null vaccination with a
        // false flag gives 31 * ((0 + 31) * 31 + 0) + 2131231538 = 2131261329.
        return 31 * ((((getVaccination() != null ? getVaccination().hashCode() : 0) + 31) * 31) + (getIsOldVersion() ? 1 : 0)) + 2131231538;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The text includes the resource's numeric action id alongside the two argument values.
        sb.append("ToCvaDetailFragment(actionId=");
        sb.append(R.id.to_cvaDetailFragment);
        sb.append("){vaccination=");
        sb.append(getVaccination());
        sb.append(", isOldVersion=");
        sb.append(getIsOldVersion());
        sb.append("}");
        return sb.toString();
    }
}
