/*
 * A no-argument Kotlin function that, when invoked, opens the system's application-details
 * settings page for this app from an AddDocumentFragment. It builds an intent for that settings
 * screen, points it at the app's own package and starts it for a result. When the user comes back,
 * the fragment's onActivityResult receives request code 97.
 */
package app.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import fr.ixneria.dmp.ui.fragments.AddDocumentFragment;

public final class OpenAppSettingsAction extends Lambda implements Function0 {
    public final AddDocumentFragment fragment;

    @Override
    public Object invoke() {
        // Opens this app's page in the system settings
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        AddDocumentFragment addDocumentFragment = this.fragment;
        Activity requireActivity = addDocumentFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");

        // The "package" URI with the activity's package name selects which app's details page
        // opens; requireActivity throws if the fragment is not attached.
        intent.setData(Uri.fromParts("package", requireActivity.getPackageName(), null));
        addDocumentFragment.startActivityForResult(intent, 97);
        return Unit.INSTANCE;
    }

    public OpenAppSettingsAction(AddDocumentFragment addDocumentFragment) {
        // Arity 0 matches the Function0 contract of invoke.
        super(0);
        this.fragment = addDocumentFragment;
    }
}
