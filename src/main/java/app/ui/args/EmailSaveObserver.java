/*
 * Enables or disables the e-mail save button of a SettingUpdateEmailFragment to follow each
 * observed Boolean, so saving is possible only while the observed flag is true.
 */
package app.ui.args;

import android.widget.Button;

import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;

import app.navigation.ResourceIds;

import fr.ixneria.dmp.ui.fragments.settings.SettingUpdateEmailFragment;

@SuppressWarnings("all")
public final class EmailSaveObserver<T> implements Observer {
    public final SettingUpdateEmailFragment fragment;

    public EmailSaveObserver(SettingUpdateEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object it) {
        // A null value throws NullPointerException on unboxing.
        boolean filled = (Boolean) it;

        Button button = (MaterialButton) fragment._$_findCachedViewById(ResourceIds.emailSave);
        button.setEnabled(filled);
    }
}
