/*
 * Reacts to each create-profile status emitted to the fragment. One status advances to the next
 * step through the fragment's step listener, one shows an unknown-error toast, and one navigates
 * back up.
 */
package app.ui.profile;

import androidx.navigation.fragment.NavHostFragment;
import android.widget.Toast;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.ui.fragments.profile.CreateProfileFragment;
import fr.ixneria.dmp.ui.viewmodels.settings.CreateProfileViewModel;

import androidx.lifecycle.Observer;

public final class CreateProfileStateObserver<T> implements Observer {
    public final CreateProfileFragment fragment;

    public CreateProfileStateObserver(CreateProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        CreateProfileViewModel.Status it = (CreateProfileViewModel.Status) value;
        if (it != null) {
            // Cases are matched by ordinal, so reordering the Status constants changes which
            // action each one triggers. Null and any other ordinal are ignored.
            switch (it.ordinal()) {
                case 2:
                    CreateProfileFragment.getStepListener(this.fragment).getNextStep();
                    return;
                case 0:
                    Toast.makeText(this.fragment.getContext(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                    return;
                case 1:
                    NavHostFragment.findNavController(this.fragment).navigateUp();
                    return;
            }
        }
    }
}
