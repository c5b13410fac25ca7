/*
 * Enables or disables the address save button of a SettingUpdateAddressFragment to match each
 * Boolean it observes. The button is looked up through the fragment's view cache on every change.
 */
package app.ui.args;

import android.widget.Button;

import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;

import app.navigation.ResourceIds;

import fr.ixneria.dmp.ui.fragments.settings.SettingUpdateAddressFragment;

@SuppressWarnings("all")
public final class AddressSaveObserver<T> implements Observer {
    public final SettingUpdateAddressFragment fragment;

    public AddressSaveObserver(SettingUpdateAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        // Unboxing means a null value would throw NullPointerException here.
        boolean filled = ((Boolean) value);

        Button button = (MaterialButton) fragment._$_findCachedViewById(ResourceIds.addressSave);
        button.setEnabled(filled);
    }
}
