/*
 * Function object bound to an AddDocumentFragment. When invoked, it calls savePreference on that
 * fragment's view model with a value fixed by kind, then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import fr.ixneria.dmp.ui.fragments.AddDocumentFragment;

public final class SavePreferenceAction extends Lambda implements Function0 {
    
    public final int kind;
    public final Object owner;
    public SavePreferenceAction(int kind, Object owner) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Kind 0 saves the preference as true and kind 1 as false. The owner is the
        // AddDocumentFragment that owns the dialog.
        int k = this.kind;
        if (k != 0) {
            if (k != 1) {
                // Reached for any kind other than 0 or 1, before the owner is cast; throwing null
                // raises NullPointerException.
                throw null;
            }
            // The cast happens only when invoked, so a wrong owner type fails here with
            // ClassCastException.
            AddDocumentFragment frag = (AddDocumentFragment) this.owner;
            AddDocumentFragment.getViewModelOf(frag).savePreference(false);
            return Unit.INSTANCE;
        }
        AddDocumentFragment frag = (AddDocumentFragment) this.owner;
        AddDocumentFragment.getViewModelOf(frag).savePreference(true);

        return Unit.INSTANCE;
    }
}
