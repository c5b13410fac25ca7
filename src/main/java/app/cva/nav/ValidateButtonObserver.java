/*
 * LiveData observer that enables the add-vaccination validate button when the emitted Boolean is
 * true and disables it when false. The button is looked up through the fragment's cached-view
 * lookup on every emission. The button is checked for null first, then the value, and either check
 * throws when its value is null.
 */
package app.cva.nav;

import android.widget.Button;

import androidx.lifecycle.Observer;

import app.navigation.ResourceIds;
import fr.ixneria.dmp.ui.fragments.cva.AddVaccinationFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ValidateButtonObserver<T> implements Observer {
    public final AddVaccinationFragment fragment;

    public ValidateButtonObserver(AddVaccinationFragment addVaccinationFragment) {
        this.fragment = addVaccinationFragment;
    }

    @Override
    public void onChanged(Object value) {
        Boolean bool = (Boolean) value;
        // Looked up on each change rather than stored, so the observer always acts on the
        // fragment's current view.
        Button button = (Button) this.fragment._$_findCachedViewById(ResourceIds.validateAddVaccination);
        Intrinsics.checkNotNullExpressionValue(button, "validateAddVaccination");
        Intrinsics.checkNotNullExpressionValue(bool, "filled");
        button.setEnabled(bool.booleanValue());
    }
}
