/*
 * Click listener that opens the update-vaccination destination for the vaccination captured at
 * construction, navigating from the CvaDetailFragment it holds. A new ToUpdateVaccinationAction is
 * built on each click, so a null vaccination is only rejected, with IllegalArgumentException, when
 * the view is clicked.
 */
package app.cva.nav;

import android.view.View;

import fr.ixneria.dmp.cva.models.Vaccination;
import fr.ixneria.dmp.ui.fragments.cva.CvaDetailFragment;
import kotlin.jvm.internal.Intrinsics;
import app.navigation.NavigationHelper;

public final class VaccinationEditClickListener implements View.OnClickListener {
    public final CvaDetailFragment fragment;
    public final Vaccination vaccination;

    public VaccinationEditClickListener(Vaccination vaccination, CvaDetailFragment cvaDetailFragment) {
        this.vaccination = vaccination;
        this.fragment = cvaDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        // The clicked View is not used; the action depends only on the captured vaccination.
        ToUpdateVaccinationAction toUpdateVaccinationFragment = new ToUpdateVaccinationAction(this.vaccination, null);
        Intrinsics.checkNotNullExpressionValue(toUpdateVaccinationFragment, "CvaDetailFragmentDirecti\u2026VaccinationFragment(this)");
        NavigationHelper.findNavController(this.fragment).navigate(toUpdateVaccinationFragment);
    }
}
