/*
 * A one-argument callback that casts its argument to a SettingsSection and hands it, with the
 * captured SettingListFragment, to SettingListFragment.navigateTo.
 */
package app.ui.args;

import app.ui.state2.SettingsSection;

import fr.ixneria.dmp.ui.fragments.settings.SettingListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

@SuppressWarnings("all")
public final class SettingListDataAction extends Lambda implements Function1 {
    public final SettingListFragment fragment;

    public SettingListDataAction(SettingListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object p1) {
        // Any argument that is not a SettingsSection throws ClassCastException here.
        SettingsSection settingsSection = (SettingsSection) p1;
        SettingListFragment.navigateTo(fragment, settingsSection);
        return Unit.INSTANCE;
    }
}
