/*
 * Click listener for one settings row. At click time it passes its SettingsSection to the action
 * function held by the owning SettingListAdapter.
 */
package app.ui.access.adapter;

import android.view.View;

import app.ui.state2.SettingsSection;

import fr.ixneria.dmp.ui.adapters.SettingListAdapter;

public final class ActionClickListener implements View.OnClickListener {
    public final SettingsSection item;
    public final SettingListAdapter owner;

    public ActionClickListener(SettingListAdapter actionsAdapter, SettingListAdapter.Callback action, SettingsSection settingsSection) {
        this.owner = actionsAdapter;
        this.item = settingsSection;
    }

    @Override
    public final void onClick(View view) {
        // The action is read from the adapter at click time, not when this listener is
        // constructed.
        this.owner.action.invoke(this.item);
    }
}
