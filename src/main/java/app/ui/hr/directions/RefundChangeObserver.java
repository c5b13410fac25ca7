/*
 * LiveData observer that, for each emitted Refund, marks the HR view model refresh-only and
 * navigates from the fragment to the HR details destination with that refund.
 */
package app.ui.hr.directions;

import fr.ixneria.dmp.hr.models.Refund;
import fr.ixneria.dmp.ui.fragments.hr.HrFragment;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

public final class RefundChangeObserver<T> implements Observer<T> {
    public final HrFragment fragment;

    public RefundChangeObserver(HrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        Refund it = (Refund) value;
        // Set before navigate is called, so the flag is already true when navigation begins.
        HrFragment.viewModelOf(this.fragment).setRefreshOnly(true);
        NavHostFragment.findNavController(this.fragment).navigate(new ToHrDetailsDirections(it, null));
    }
}
