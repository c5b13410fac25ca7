/*
 * Dialog button handler that marks the OTP send fragment's dialog as handled, then follows the
 * global action to the profile chooser with no arguments.
 */
package app.auth.nav;

import androidx.navigation.fragment.NavHostFragment;
import android.content.DialogInterface;

import androidx.navigation.ActionOnlyNavDirections;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.ui.fragments.authentication.OtpSendFragment;

public final class GlobalToProfileChooserListener implements DialogInterface.OnClickListener {
    public final OtpSendFragment.StateObserver observer;

    public GlobalToProfileChooserListener(OtpSendFragment.StateObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        OtpSendFragment.setDialogHandled(this.observer.fragment, true);
        // ActionOnlyNavDirections carries only the action id and an empty argument set.
        NavHostFragment.findNavController(this.observer.fragment).navigate(new ActionOnlyNavDirections(R.id.globalToProfileChooser));
    }
}
