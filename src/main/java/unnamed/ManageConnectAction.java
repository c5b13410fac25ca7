/*
 * Function object bound to a ManageMyConnectFragment. Kind 0 asks the fragment's view model to
 * delete the current profile. Kind 1 sets the switchSaveId switch to checked through the
 * two-argument setChecked, passing false as the second argument.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.navigation.ResourceIds;
import fr.ixneria.dmp.commons.ui.SilentSwitch;
import fr.ixneria.dmp.ui.fragments.profile.ManageMyConnectFragment;

public final class ManageConnectAction extends Lambda implements Function0 {
    
    public final int kind;
    public final Object owner;
    public ManageConnectAction(int kind, Object owner) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ManageMyConnectFragment f = (ManageMyConnectFragment) this.owner;
                ManageMyConnectFragment.viewModelOf(f).deleteCurrentProfile();
                return Unit.INSTANCE;
            }
            case 1: {
                ManageMyConnectFragment f = (ManageMyConnectFragment) this.owner;
                // No null check is made on the lookup result; if it is null, the setChecked call
                // below throws NullPointerException.
                SilentSwitch switchView = (SilentSwitch) f._$_findCachedViewById(ResourceIds.switchSaveId);
                switchView.setChecked(true, false);
                return Unit.INSTANCE;
            }
        }
        // Kinds outside 0 and 1 end here, where throwing null raises a NullPointerException.
        throw null;
    }
}
