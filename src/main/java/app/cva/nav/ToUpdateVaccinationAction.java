/*
 * Navigation action toward the update-vaccination destination, carrying one required non-null
 * vaccination in its arguments map. The constructor rejects null, and getArguments writes the
 * vaccination into a Bundle as a Parcelable or Serializable depending on the Vaccination class.
 * equals, hashCode and toString read only that value.
 */
package app.cva.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import app.network.helpers.RequestHelpers;
import fr.ixneria.dmp.R;
import fr.ixneria.dmp.cva.models.Vaccination;

import java.io.Serializable;
import java.util.HashMap;

public class ToUpdateVaccinationAction implements NavDirections {
    /**
     * Public and mutable; the constructor stores only "vaccination".
     */
    public final HashMap arguments;

    public ToUpdateVaccinationAction(Vaccination vaccination, ConstructorMarkerB marker) {
        this.arguments = new HashMap();
        // A null vaccination throws IllegalArgumentException, so a newly built action always
        // starts with a non-null value.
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
            // The Parcelable branch is taken when Vaccination is Parcelable or when the stored
            // value is null, since a null cast succeeds for any type.
            if (Parcelable.class.isAssignableFrom(Vaccination.class) || vaccination == null) {
                bundle.putParcelable("vaccination", (Parcelable) Parcelable.class.cast(vaccination));
            } else if (Serializable.class.isAssignableFrom(Vaccination.class)) {
                bundle.putSerializable("vaccination", (Serializable) Serializable.class.cast(vaccination));
            } else {
                throw new UnsupportedOperationException(RequestHelpers.appendClassName(Vaccination.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        // Unlike ToCvaDetailAction, no flag is added, so the bundle holds at most the vaccination.
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.to_updateVaccinationFragment;
    }

    public Vaccination getVaccination() {
        return (Vaccination) this.arguments.get("vaccination");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ToUpdateVaccinationAction.class != obj.getClass()) {
            return false;
        }
        ToUpdateVaccinationAction toUpdateVaccinationAction = (ToUpdateVaccinationAction) obj;
        // Key presence is compared before values, so a map whose key was removed never equals one
        // still holding it.
        if (this.arguments.containsKey("vaccination") != toUpdateVaccinationAction.arguments.containsKey("vaccination")) {
            return false;
        }
        if (getVaccination() == null ? toUpdateVaccinationAction.getVaccination() != null : !getVaccination().equals(toUpdateVaccinationAction.getVaccination())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Adds a fixed constant after folding in the vaccination hash with multiplier 31: a
        // vaccination hashing to 1 gives (1 + 31) * 31 + 2131231545 = 2131232537.
        return (((getVaccination() != null ? getVaccination().hashCode() : 0) + 31) * 31) + 2131231545;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ToUpdateVaccinationFragment(actionId=");
        sb.append(R.id.to_updateVaccinationFragment);
        sb.append("){vaccination=");
        sb.append(getVaccination());
        sb.append("}");
        return sb.toString();
    }
}
