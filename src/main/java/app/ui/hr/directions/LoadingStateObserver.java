/*
 * LiveData observer that hands each emitted Boolean to HrFragment.applyLoadingVisible for its
 * fragment; the value is unboxed, so it must not be null.
 */
package app.ui.hr.directions;

import fr.ixneria.dmp.ui.fragments.hr.HrFragment;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver<T> implements Observer<T> {
    public final HrFragment fragment;

    public LoadingStateObserver(HrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        Boolean it = (Boolean) value;
        HrFragment hrFragment = this.fragment;
        HrFragment.applyLoadingVisible(hrFragment, it.booleanValue());
    }
}
