/*
 * Zero-argument callback that marks the OTP send fragment's dialog as handled, then asks its view
 * model to launch the OTP task with true, and returns Unit.
 */
package app.auth.nav;

import fr.ixneria.dmp.ui.fragments.authentication.OtpSendFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OtpSendLaunchTask extends Lambda implements Function0 {
    public final OtpSendFragment.StateObserver observer;

    public OtpSendLaunchTask(OtpSendFragment.StateObserver observer) {
        // Arity 0 for Function0.
        super(0);
        this.observer = observer;
    }

    @Override
    public Object invoke() {
        OtpSendFragment.setDialogHandled(this.observer.fragment, true);
        this.observer.fragment.getViewModel().launchTaskOTP(true);
        return Unit.INSTANCE;
    }
}
