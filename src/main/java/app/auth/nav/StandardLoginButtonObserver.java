/*
 * LiveData observer that copies the observed Boolean onto the enabled state of the standard login
 * fragment's login button.
 */
package app.auth.nav;

import android.widget.Button;

import androidx.lifecycle.Observer;

import app.navigation.ResourceIds;
import fr.ixneria.dmp.ui.fragments.authentication.StandardLoginFragment;

import kotlin.jvm.internal.Intrinsics;

public final class StandardLoginButtonObserver<T> implements Observer {
    public final StandardLoginFragment fragment;

    public StandardLoginButtonObserver(StandardLoginFragment standardLoginFragment) {
        this.fragment = standardLoginFragment;
    }

    @Override
    public void onChanged(Object obj) {
        // The value must be a non-null Boolean: another type throws ClassCastException, and null
        // fails the check below with NullPointerException.
        Boolean bool = (Boolean) obj;
        Button button = (Button) this.fragment._$_findCachedViewById(ResourceIds.loginButton);
        Intrinsics.checkNotNullExpressionValue(button, "loginButton");
        Intrinsics.checkNotNullExpressionValue(bool, "filled");
        button.setEnabled(bool.booleanValue());
    }
}
