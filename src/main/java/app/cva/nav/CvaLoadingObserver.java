/*
 * LiveData observer that forwards each Boolean emission to CvaFragment.setLoadingVisible for the
 * fragment given at construction. A null emission makes the intrinsic check throw before
 * setLoadingVisible is called.
 */
package app.cva.nav;

import androidx.lifecycle.Observer;

import fr.ixneria.dmp.ui.fragments.cva.CvaFragment;
import kotlin.jvm.internal.Intrinsics;

public final class CvaLoadingObserver<T> implements Observer {
    public final CvaFragment fragment;

    public CvaLoadingObserver(CvaFragment cvaFragment) {
        this.fragment = cvaFragment;
    }

    @Override
    public void onChanged(Object value) {
        Boolean bool = (Boolean) value;
        CvaFragment cvaFragment = this.fragment;
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        CvaFragment.setLoadingVisible(cvaFragment, bool.booleanValue());
    }
}
