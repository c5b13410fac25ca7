/*
 * A zero-argument Kotlin function object holding a DocumentPrivacyObserver as owner. Invoking it
 * reads whether the observer fragment's switchMaskDocument view is checked and passes that state
 * to launchSavePatientPreference on the fragment's DocumentDetailsViewModel. kind fixes the first
 * argument: true for kind 0, false for kind 1. The result is always Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.documentnav.DocumentPrivacyObserver;
import app.navigation.ResourceIds;
import fr.ixneria.dmp.commons.ui.SilentSwitch;
import fr.ixneria.dmp.ui.fragments.documents.DocumentDetailsFragment;
import fr.ixneria.dmp.ui.viewmodels.DocumentDetailsViewModel;

public final class DocumentMaskToggle extends Lambda implements Function0 {
    
    public final int kind;
    public final Object owner;
    public DocumentMaskToggle(int kind, Object owner) {
        // The 0 passed to Lambda is the function's arity, matching Function0.
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                DocumentPrivacyObserver obs = (DocumentPrivacyObserver) this.owner;
                DocumentDetailsViewModel viewModel = DocumentDetailsFragment.getViewModelOf(obs.fragment);
                SilentSwitch maskView = (SilentSwitch) obs.fragment._$_findCachedViewById(ResourceIds.switchMaskDocument);
                // If the cached view lookup returns null, this throws at once, with
                // switchMaskDocument in the message, instead of failing later on isChecked.
                Intrinsics.checkExpressionValueIsNotNull(maskView, "switchMaskDocument");
                // The switch's state is read at invoke time, not at construction, so it reflects
                // the view as it is when the function runs.
                viewModel.launchSavePatientPreference(true, maskView.isChecked());
                return Unit.INSTANCE;
            }
            case 1: {
                DocumentPrivacyObserver obs = (DocumentPrivacyObserver) this.owner;
                DocumentDetailsViewModel viewModel = DocumentDetailsFragment.getViewModelOf(obs.fragment);
                SilentSwitch maskView = (SilentSwitch) obs.fragment._$_findCachedViewById(ResourceIds.switchMaskDocument);
                Intrinsics.checkExpressionValueIsNotNull(maskView, "switchMaskDocument");
                viewModel.launchSavePatientPreference(false, maskView.isChecked());
                return Unit.INSTANCE;
            }
        }
        // Kinds other than 0 and 1 end here; throwing null raises a NullPointerException.
        throw null;
    }
}
