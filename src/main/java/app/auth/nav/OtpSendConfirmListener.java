package app.auth.nav;

import android.content.DialogInterface;

import app.viewmodels.authentication.state.OtpSendState;
import fr.ixneria.dmp.ui.fragments.authentication.OtpSendFragment;

/**
 * Dialog click handler of the majority popup. The held state must be an
 * OtpSendState.ShouldShowMajorityPopup, or the cast throws ClassCastException.
 */
public final class OtpSendConfirmListener implements DialogInterface.OnClickListener {
    public final OtpSendState state;
    public final OtpSendFragment.StateObserver observer;

    public OtpSendConfirmListener(OtpSendFragment.StateObserver observer, OtpSendState otpSendState) {
        this.observer = observer;
        this.state = otpSendState;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is marked handled before the OTP task continues with the state's data.
        OtpSendFragment.setDialogHandled(this.observer.fragment, true);
        this.observer.fragment.getViewModel().continueOtpTask(((OtpSendState.ShouldShowMajorityPopup) this.state).otpResponse);
    }
}
