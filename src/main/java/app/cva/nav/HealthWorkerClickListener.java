/*
 * Click listener that navigates from CvaDetailFragment to the health-worker destination, passing
 * the nationalId captured at construction. A null id is not rejected when the listener is built;
 * ToHealthWorkerAction's constructor throws IllegalArgumentException at click time instead.
 */
package app.cva.nav;

import android.view.View;

import fr.ixneria.dmp.ui.fragments.cva.CvaDetailFragment;
import kotlin.jvm.internal.Intrinsics;
import app.navigation.NavigationHelper;

public final class HealthWorkerClickListener implements View.OnClickListener {
    public final CvaDetailFragment fragment;
    public final String nationalId;

    public HealthWorkerClickListener(CvaDetailFragment cvaDetailFragment, String str) {
        this.fragment = cvaDetailFragment;
        this.nationalId = str;
    }

    @Override
    public final void onClick(View view) {
        // A new action is built on each click; the clicked View is not used.
        ToHealthWorkerAction toHealthWorkerFragment = new ToHealthWorkerAction(this.nationalId, null);
        Intrinsics.checkNotNullExpressionValue(toHealthWorkerFragment, "CvaDetailFragmentDirecti\u2026oHealthWorkerFragment(id)");
        NavigationHelper.findNavController(this.fragment).navigate(toHealthWorkerFragment);
    }
}
