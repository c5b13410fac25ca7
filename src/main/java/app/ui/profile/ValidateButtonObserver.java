/*
 * Enables the validate button when the emitted form-filled flag is true and disables it when the
 * flag is false.
 */
package app.ui.profile;

import android.widget.Button;

import fr.ixneria.dmp.ui.fragments.profile.CreateProfileFragment;

import androidx.lifecycle.Observer;
import app.navigation.ResourceIds;
import kotlin.jvm.internal.Intrinsics;

public final class ValidateButtonObserver<T> implements Observer {
    public final CreateProfileFragment fragment;

    public ValidateButtonObserver(CreateProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        Boolean filled = (Boolean) value;
        Button btValidate = (Button) this.fragment._$_findCachedViewById(ResourceIds.btValidate);
        Intrinsics.checkNotNullExpressionValue(btValidate, "btValidate");
        // A null flag throws here, before setEnabled would unbox it, and a missing button throws
        // on the line above.
        Intrinsics.checkNotNullExpressionValue(filled, "filled");
        btValidate.setEnabled(filled);

    }
}
