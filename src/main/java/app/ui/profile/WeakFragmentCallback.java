/*
 * A pending permission request that, once granted, asks the profile root fragment to create an
 * image file from the stored gallery intent.
 */
package app.ui.profile;

import android.content.Intent;

import fr.ixneria.dmp.ui.fragments.profile.ProfileRootFragment;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.GrantableRequest;

public final class WeakFragmentCallback implements GrantableRequest {
    public final Intent intent;
    /**
     * A weak reference, so this request does not keep the fragment reachable; grant does nothing
     * if the fragment has been collected.
     */
    public final WeakReference<ProfileRootFragment> weakFragment;

    @Override
    public void proceed() {
        grant();
    }

    /**
     * Cancelling needs no cleanup, since the request holds only the intent and the weak reference.
     */
    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
        ProfileRootFragment profileRootFragment = this.weakFragment.get();
        if (profileRootFragment != null) {
            Intrinsics.checkNotNullExpressionValue(profileRootFragment, "weakTarget.get() ?: return");
            profileRootFragment.createImageFileFromGallery(this.intent);
        }
    }

    public WeakFragmentCallback(ProfileRootFragment target, Intent intent) {
        this.intent = intent;
        this.weakFragment = new WeakReference<>(target);
    }
}
