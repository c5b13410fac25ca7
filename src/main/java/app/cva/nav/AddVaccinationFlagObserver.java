/*
 * LiveData observer that forwards each Boolean emission to
 * AddVaccinationFragment.setLoadingVisible for the fragment given at construction. The emitted
 * value must be non-null: the intrinsic check throws before setLoadingVisible is reached.
 */
package app.cva.nav;

import androidx.lifecycle.Observer;

import fr.ixneria.dmp.ui.fragments.cva.AddVaccinationFragment;
import kotlin.jvm.internal.Intrinsics;

public final class AddVaccinationFlagObserver<T> implements Observer {
    public final AddVaccinationFragment fragment;

    public AddVaccinationFlagObserver(AddVaccinationFragment addVaccinationFragment) {
        this.fragment = addVaccinationFragment;
    }

    @Override
    public void onChanged(Object value) {
        Boolean bool = (Boolean) value;
        AddVaccinationFragment addVaccinationFragment = this.fragment;
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        AddVaccinationFragment.setLoadingVisible(addVaccinationFragment, bool.booleanValue());
    }
}
