package app.ui.hr.directions;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.document.cda.DocumentFormat;
import fr.ixneria.dmp.ui.fragments.hr.HrFragment;

import o.p.s_2;

public final class FullscreenReadyObserver<T> implements s_2 {
    public final HrFragment fragment;

    public FullscreenReadyObserver(HrFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The emitted value is ignored. Navigation happens only for a non-TEXT format that has
     * fullscreen bytes or HTML.
     */
    @Override
    public void onChanged(Object value) {
        if (HrFragment.viewModelOf(this.fragment).getFullscreenDocFormat() != DocumentFormat.TEXT && (this.fragment.getViewModel8().getFullscreenDocData() != null || this.fragment.getViewModel8().getFullscreenDocHtml() != null)) {
            // The flag is set before navigating to R.id.toHrFullScreen.
            this.fragment.getViewModel8().setRefreshOnly(true);
            n.a.a.a.g.s_2.a(this.fragment).a(new o.s.a(R.id.toHrFullScreen));
        }
    }
}
