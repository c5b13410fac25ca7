/*
 * A no-argument callback for a SettingInfoAlertFragment that reads the DMPDataMobile held by the
 * fragment's view model and, when present, navigates to the e-mail screen through
 * ToEmailDirections.
 */
package app.ui.args;

import app.navigation.NavigationHelper;

import fr.ixneria.dmp.patient.network.dto.DMPDataMobile;
import fr.ixneria.dmp.ui.fragments.settings.SettingInfoAlertFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@SuppressWarnings("all")
public final class SettingInfoAlertAction extends Lambda implements Function0 {
    public final SettingInfoAlertFragment fragment;

    public SettingInfoAlertAction(SettingInfoAlertFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        DMPDataMobile dmpDataMobile = SettingInfoAlertFragment.viewModelOf(fragment).getDmpDataMobile();

        // Does nothing until the view model holds the data. Otherwise it navigates to the e-mail
        // screen with activateNotification true.
        if (dmpDataMobile != null) {
            NavigationHelper.findNavController(fragment).navigate(new ToEmailDirections(dmpDataMobile, true, null));
        }

        // Returns Unit because the Function0 contract needs an Object result; callers get no value
        // from it.
        return Unit.INSTANCE;
    }
}
