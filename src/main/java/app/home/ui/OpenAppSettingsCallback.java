/*
 * A no-argument Kotlin function that, when invoked, opens this app's page in the system
 * application-details settings from an AddDocumentFragment. It targets the intent at the app's own
 * package and starts it for a result. The fragment's onActivityResult then receives request code
 * 97 once the user returns.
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

public final class OpenAppSettingsCallback extends Lambda implements Function0 {
    public final AddDocumentFragment fragment;

    @Override
    public Object invoke() {
        // Opens this app's page in the system settings
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        AddDocumentFragment addDocumentFragment = this.fragment;
        Activity requireActivity = addDocumentFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");

        // The package name fills the URI's "package" scheme that the settings screen uses to pick
        // the app; requireActivity throws when the fragment is detached.
        intent.setData(Uri.fromParts("package", requireActivity.getPackageName(), null));
        addDocumentFragment.startActivityForResult(intent, 97);
        return Unit.INSTANCE;
    }

    public OpenAppSettingsCallback(AddDocumentFragment addDocumentFragment) {
        // Arity 0, as required for Function0.
        super(0);
        this.fragment = addDocumentFragment;
    }
}
