/*
 * LiveData observer that sets the enabled state of the change-password fragment's validate button
 * from the observed Boolean.
 */
package app.auth.nav;

import android.widget.Button;

import androidx.lifecycle.Observer;

import app.navigation.ResourceIds;
import fr.ixneria.dmp.ui.fragments.authentication.AuthChangePasswordFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ValidateButtonObserver<T> implements Observer {
    public final AuthChangePasswordFragment fragment;

    public ValidateButtonObserver(AuthChangePasswordFragment authChangePasswordFragment) {
        this.fragment = authChangePasswordFragment;
    }

    @Override
    public void onChanged(Object obj) {
        // A non-Boolean value throws ClassCastException; a null value or a missing validate button
        // fails the checks below with NullPointerException.
        Boolean bool = (Boolean) obj;
        Button button = (Button) this.fragment._$_findCachedViewById(ResourceIds.validateButton);
        Intrinsics.checkNotNullExpressionValue(button, "validateButton");
        Intrinsics.checkNotNullExpressionValue(bool, "filled");
        button.setEnabled(bool.booleanValue());
    }
}
