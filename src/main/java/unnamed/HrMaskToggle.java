/*
 * A typed zero-argument function object holding an HrPrivacyObserver as owner. Invoking it reads
 * whether the observer fragment's switchMaskDocument view is checked and hands that to
 * launchSavePatientPreference on the HRDocumentDetailsViewModel obtained through
 * HrFragment.viewModelOf. Kind 0 passes true as the first argument and kind 1 passes false. Both
 * return Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.navigation.ResourceIds;
import app.ui.hr.directions.HrPrivacyObserver;
import fr.ixneria.dmp.commons.ui.SilentSwitch;
import fr.ixneria.dmp.ui.fragments.hr.HrFragment;
import fr.ixneria.dmp.ui.viewmodels.HRDocumentDetailsViewModel;

public final class HrMaskToggle extends Lambda<Unit> implements Function0<Unit> {
    
    public final int kind;
    public final Object owner;
    public HrMaskToggle(int kind, Object owner) {
        // Arity 0 for Kotlin's Lambda, matching Function0.
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0: {
                HrPrivacyObserver observer = (HrPrivacyObserver) this.owner;
                HRDocumentDetailsViewModel viewModel = HrFragment.viewModelOf(observer.fragment);
                SilentSwitch switchView = (SilentSwitch) observer.fragment._$_findCachedViewById(ResourceIds.switchMaskDocument);
                // Throws immediately, with the view name in the message, if the cached lookup
                // yields null.
                Intrinsics.checkNotNullExpressionValue(switchView, "switchMaskDocument");
                // Example: with the switch checked and kind 0, the call becomes
                // launchSavePatientPreference(true, true).
                viewModel.launchSavePatientPreference(true, switchView.isChecked());
                return Unit.INSTANCE;
            }
            case 1: {
                HrPrivacyObserver observer = (HrPrivacyObserver) this.owner;
                HRDocumentDetailsViewModel viewModel = HrFragment.viewModelOf(observer.fragment);
                SilentSwitch switchView = (SilentSwitch) observer.fragment._$_findCachedViewById(ResourceIds.switchMaskDocument);
                Intrinsics.checkNotNullExpressionValue(switchView, "switchMaskDocument");
                viewModel.launchSavePatientPreference(false, switchView.isChecked());
                return Unit.INSTANCE;
            }
        }
        // Any other kind raises a NullPointerException, since null is thrown.
        throw null;
    }
}
