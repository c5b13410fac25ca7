package app.ui.profile;

import android.content.Intent;

import fr.ixneria.dmp.ui.fragments.profile.ProfileRootFragment;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import x.a.a;

public final class WeakFragmentCallback implements a {
    public final Intent intent;
    /**
     * A weak reference, so a callback that is still held does not keep the fragment alive.
     */
    public final WeakReference<ProfileRootFragment> weakFragment;

    @Override
    public void a() {
        // If the fragment has been collected, the call does nothing.
        ProfileRootFragment profileRootFragment = this.weakFragment.get();
        if (profileRootFragment != null) {
            Intrinsics.a(profileRootFragment, "weakTarget.get() ?: return");
            profileRootFragment.createImageFileFromGallery(this.intent);
        }
    }

    public WeakFragmentCallback(ProfileRootFragment target, Intent intent) {
        this.intent = intent;
        this.weakFragment = new WeakReference<>(target);
    }
}
