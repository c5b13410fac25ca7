package app.ui.hr.directions;

import fr.ixneria.dmp.hr.models.Refund;
import fr.ixneria.dmp.ui.fragments.hr.HrFragment;

import o.p.s_2;

/**
 * Opens the refund details for each emitted Refund.
 */
public final class RefundChangeObserver<T> implements s_2 {
    public final HrFragment fragment;

    public RefundChangeObserver(HrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        Refund it = (Refund) value;
        // The refresh-only flag is set before the navigation call, not after.
        HrFragment.viewModelOf(this.fragment).setRefreshOnly(true);
        n.a.a.a.g.s_2.a(this.fragment).a(new ToHrDetailsDirections(it, null));
    }
}
