/*
 * Dialog button handler for the standard login screen that marks the fragment's dialog as handled,
 * then pops back with navigateUp.
 */
package app.auth.nav;

import androidx.navigation.fragment.NavHostFragment;
import android.content.DialogInterface;

import fr.ixneria.dmp.ui.fragments.authentication.StandardLoginFragment;

public final class StandardLoginDialogListener implements DialogInterface.OnClickListener {
    public final StandardLoginFragment.StateObserver observer;

    public StandardLoginDialogListener(StandardLoginFragment.StateObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        StandardLoginFragment.setDialogHandled(this.observer.fragment, true);
        // navigateUp leaves the current destination instead of opening a new one.
        NavHostFragment.findNavController(this.observer.fragment).navigateUp();
    }
}
