/*
 * A no-argument callback that opens the system details screen for this app and returns Unit.
 */
package app.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;

import fr.ixneria.dmp.ui.fragments.profile.ProfileRootFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenAppSettings extends Lambda implements Function0 {
    public final ProfileRootFragment fragment;

    public OpenAppSettings(ProfileRootFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // requireActivity throws if the fragment is not attached, so the callback must run while
        // it is.
        Activity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        intent.setData(Uri.fromParts("package", requireActivity.getPackageName(), null));
        // Request code 97 identifies this launch when the result returns to the fragment.
        this.fragment.startActivityForResult(intent, 97);
        return Unit.INSTANCE;
    }
}
