/*
 * Shows each emitted user id string in the fragment's tvUserId text view.
 */
package app.ui.profile;

import android.widget.TextView;

import fr.ixneria.dmp.ui.fragments.profile.CreateProfileFragment;

import androidx.lifecycle.Observer;
import app.navigation.ResourceIds;
import kotlin.jvm.internal.Intrinsics;

public final class UserIdObserver<T> implements Observer {
    public final CreateProfileFragment fragment;

    public UserIdObserver(CreateProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        String it = (String) value;
        // The view is looked up on every change, and the check throws if it is not in the current
        // layout.
        TextView tvUserId = (TextView) this.fragment._$_findCachedViewById(ResourceIds.tvUserId);
        Intrinsics.checkNotNullExpressionValue(tvUserId, "tvUserId");
        tvUserId.setText(it);
    }
}
