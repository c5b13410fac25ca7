package app.ui.access.adapter;

import android.view.View;

import app.ui.state2.SettingsSection;

public final class ActionClickListener implements View.OnClickListener {
    public final SettingsSection item;
    public final ActionsAdapter owner;

    public ActionClickListener(ActionsAdapter actionsAdapter, ActionsAdapter.Callback action, SettingsSection settingsSection) {
        this.owner = actionsAdapter;
        this.item = settingsSection;
    }

    @Override
    public final void onClick(View view) {
        // Runs the owner's action at click time with the section captured when this listener was
        // built.
        this.owner.action.invoke(this.item);
    }
}
