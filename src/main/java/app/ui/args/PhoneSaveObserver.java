/*
 * Mirrors each observed Boolean onto the enabled state of a SettingsUpdatePhoneFragment's save
 * button, found through the fragment's cached view lookup each time the value changes.
 */
package app.ui.args;

import android.widget.Button;

import androidx.lifecycle.Observer;

import app.navigation.ResourceIds;

import fr.ixneria.dmp.ui.fragments.settings.SettingsUpdatePhoneFragment;

@SuppressWarnings("all")
public final class PhoneSaveObserver<T> implements Observer {
    public final SettingsUpdatePhoneFragment fragment;

    public PhoneSaveObserver(SettingsUpdatePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object it) {
        // Unboxing makes a null value throw here.
        boolean filled = (Boolean) it;

        Button button = (Button) fragment._$_findCachedViewById(ResourceIds.phoneSaveButton);
        button.setEnabled(filled);
    }
}
