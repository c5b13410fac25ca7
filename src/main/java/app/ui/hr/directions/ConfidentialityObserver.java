/*
 * LiveData observer that forwards each emitted Boolean to the HR fragment's view model as a
 * confidentiality update. The value is unboxed, so a null emission would throw.
 */
package app.ui.hr.directions;

import fr.ixneria.dmp.ui.fragments.hr.HrFragment;
import fr.ixneria.dmp.ui.viewmodels.HRDocumentDetailsViewModel;

import androidx.lifecycle.Observer;

public final class ConfidentialityObserver<T> implements Observer<T> {
    public final HrFragment fragment;

    public ConfidentialityObserver(HrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        Boolean it = (Boolean) value;
        HRDocumentDetailsViewModel viewModelOf = HrFragment.viewModelOf(this.fragment);
        viewModelOf.launchConfidentialityUpdate(it.booleanValue());
    }
}
