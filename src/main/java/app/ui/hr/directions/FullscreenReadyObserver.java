/*
 * LiveData observer that navigates to the HR fullscreen destination when the view model has
 * fullscreen content to show. The emitted value itself is ignored; the decision rests only on
 * view-model state.
 */
package app.ui.hr.directions;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.document.cda.DocumentFormat;
import fr.ixneria.dmp.ui.fragments.hr.HrFragment;

import androidx.lifecycle.Observer;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.NavHostFragment;

public final class FullscreenReadyObserver<T> implements Observer<T> {
    public final HrFragment fragment;

    public FullscreenReadyObserver(HrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        // Requires a format other than TEXT and either byte data or HTML; a TEXT document never
        // navigates, even when content exists.
        if (HrFragment.viewModelOf(this.fragment).getFullscreenDocFormat() != DocumentFormat.TEXT && (this.fragment.getViewModel().getFullscreenDocData() != null || this.fragment.getViewModel().getFullscreenDocHtml() != null)) {
            // The refresh-only flag is set before navigate is called, so it is already in place
            // when navigation starts.
            this.fragment.getViewModel().setRefreshOnly(true);
            NavHostFragment.findNavController(this.fragment).navigate(new ActionOnlyNavDirections(R.id.toHrFullScreen));
        }
    }
}
