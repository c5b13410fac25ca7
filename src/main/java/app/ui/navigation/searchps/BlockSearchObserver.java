/*
 * Mirrors an observed Boolean onto the enabled state of the blockSearch button, which it finds
 * through SearchPsFragment's cached view lookup. The button is clickable exactly when the value is
 * true.
 */
package app.ui.navigation.searchps;

import android.widget.Button;

import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;

import fr.ixneria.dmp.ui.fragments.accessrights.SearchPsFragment;

import app.navigation.ResourceIds;

public final class BlockSearchObserver<T> implements Observer<Boolean> {
    public final SearchPsFragment fragment;

    public BlockSearchObserver(final SearchPsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Boolean filled) {
        final Button blockSearch = (MaterialButton) fragment._$_findCachedViewById(ResourceIds.blockSearch);
        // The Boolean is unboxed here, so observed values must be non-null.
        blockSearch.setEnabled(filled);
    }
}
