/*
 * Typed holder for the add-vaccination screen's navigation arguments, built from a Bundle by
 * fromBundle and read through getVaccination. fromBundle validates the single required
 * "vaccination" entry and stores it in the arguments map. equals, hashCode and toString read that
 * map through the getter, so two instances are equal when they carry equal vaccinations or both
 * carry none.
 */
package app.cva.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import app.network.helpers.RequestHelpers;
import fr.ixneria.dmp.cva.models.Vaccination;

import java.io.Serializable;
import java.util.HashMap;

public class AddVaccinationFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name; only fromBundle writes to it here, so an instance made with the
     * default constructor reads back a null vaccination.
     */
    public final HashMap arguments = new HashMap();

    public static AddVaccinationFragmentArgs fromBundle(Bundle bundle) {
        AddVaccinationFragmentArgs addVaccinationFragmentArgs = new AddVaccinationFragmentArgs();
        // The key check comes before reading the value, so an absent entry gets the "missing"
        // message and a present-but-null entry gets the "non-null" message below.
        if (!RequestHelpers.bundleHasKey(AddVaccinationFragmentArgs.class, bundle, "vaccination")) {
            throw new IllegalArgumentException("Required argument \"vaccination\" is missing and does not have an android:defaultValue");
        }
        // Tests the declared Vaccination class, not the stored object; it passes when the class
        // implements either Parcelable or Serializable.
        if (!Parcelable.class.isAssignableFrom(Vaccination.class) && !Serializable.class.isAssignableFrom(Vaccination.class)) {
            throw new UnsupportedOperationException(RequestHelpers.appendClassName(Vaccination.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
        }
        Vaccination vaccination = (Vaccination) bundle.get("vaccination");
        // A key present with a null value is rejected, so every instance returned by fromBundle
        // holds a non-null vaccination.
        if (vaccination == null) {
            throw new IllegalArgumentException("Argument \"vaccination\" is marked as non-null but was passed a null value.");
        }
        addVaccinationFragmentArgs.arguments.put("vaccination", vaccination);
        return addVaccinationFragmentArgs;
    }

    public Vaccination getVaccination() {
        return (Vaccination) this.arguments.get("vaccination");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AddVaccinationFragmentArgs.class != obj.getClass()) {
            return false;
        }
        AddVaccinationFragmentArgs addVaccinationFragmentArgs = (AddVaccinationFragmentArgs) obj;
        if (this.arguments.containsKey("vaccination") != addVaccinationFragmentArgs.arguments.containsKey("vaccination")) {
            return false;
        }
        if (getVaccination() == null ? addVaccinationFragmentArgs.getVaccination() != null : !getVaccination().equals(addVaccinationFragmentArgs.getVaccination())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null vaccination hashes to 31; otherwise 31 is added to the vaccination's hash, e.g. a
        // hash of 5 gives 36.
        return 31 + (getVaccination() != null ? getVaccination().hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AddVaccinationFragmentArgs{");
        sb.append("vaccination=");
        sb.append(getVaccination());
        sb.append("}");
        return sb.toString();
    }
}
