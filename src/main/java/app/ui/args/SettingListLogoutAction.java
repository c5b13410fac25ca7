/*
 * A no-argument callback that calls manualLogout on the view model obtained from its
 * SettingListFragment and returns Unit.
 */
package app.ui.args;

import fr.ixneria.dmp.ui.fragments.settings.SettingListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@SuppressWarnings("all")
public final class SettingListLogoutAction extends Lambda implements Function0 {
    public final SettingListFragment fragment;

    public SettingListLogoutAction(SettingListFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        // The view model is fetched on every call rather than kept in a field.
        SettingListFragment.getViewModelFrom(fragment).manualLogout();

        return Unit.INSTANCE;
    }
}
