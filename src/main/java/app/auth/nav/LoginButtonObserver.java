/*
 * LiveData observer that enables the OTP send fragment's login button when the observed Boolean is
 * true and disables it when it is false.
 */
package app.auth.nav;

import android.widget.Button;

import androidx.lifecycle.Observer;

import app.navigation.ResourceIds;
import fr.ixneria.dmp.ui.fragments.authentication.OtpSendFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LoginButtonObserver<T> implements Observer {
    public final OtpSendFragment fragment;

    public LoginButtonObserver(OtpSendFragment otpSendFragment) {
        this.fragment = otpSendFragment;
    }

    @Override
    public void onChanged(Object obj) {
        // A non-Boolean value throws ClassCastException; a null value or a missing button is
        // rejected by the checks below with NullPointerException.
        Boolean bool = (Boolean) obj;
        Button button = (Button) this.fragment._$_findCachedViewById(ResourceIds.loginButton);
        Intrinsics.checkNotNullExpressionValue(button, "loginButton");
        Intrinsics.checkNotNullExpressionValue(bool, "filled");
        button.setEnabled(bool.booleanValue());
    }
}
