/*
 * LiveData observer that opens the vaccination detail screen for each emitted Vaccination. It
 * builds a ToCvaDetailAction, sets its "isOldVersion" flag from the view model's isOldVersion
 * check on the displayed document, clears isInitialLoad and navigates.
 */
package app.cva.nav;

import androidx.lifecycle.Observer;

import fr.ixneria.dmp.cva.models.Vaccination;
import fr.ixneria.dmp.ui.fragments.cva.CvaFragment;
import kotlin.jvm.internal.Intrinsics;
import app.navigation.NavigationHelper;

public final class CvaVaccinationObserver<T> implements Observer {
    public final CvaFragment fragment;

    public CvaVaccinationObserver(CvaFragment cvaFragment) {
        this.fragment = cvaFragment;
    }

    @Override
    public void onChanged(Object value) {
        Vaccination vaccination = (Vaccination) value;
        // A null emission makes this constructor throw IllegalArgumentException, so navigation is
        // skipped.
        ToCvaDetailAction toCvaDetailFragment = new ToCvaDetailAction(vaccination, null);
        Intrinsics.checkNotNullExpressionValue(toCvaDetailFragment, "CvaFragmentDirections.toCvaDetailFragment(it)");
        boolean isOldVersion = CvaFragment.viewModelOf(this.fragment).isOldVersion(this.fragment.getViewModel().getDocumentForDisplay());
        // Written straight into the action's map, so getArguments puts this value in the bundle
        // instead of its false default.
        toCvaDetailFragment.arguments.put("isOldVersion", Boolean.valueOf(isOldVersion));
        this.fragment.getViewModel().isInitialLoad = false;
        NavigationHelper.findNavController(this.fragment).navigate(toCvaDetailFragment);
    }
}
