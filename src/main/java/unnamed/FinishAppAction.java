/*
 * Function object that acts on the LaunchScreen reached through the this$0 field of its
 * LaunchScreen$c owner. Kind 1 opens the next screen and kind 0 closes the activity. Any other
 * kind throws before the owner is touched.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import fr.ixneria.dmp.ui.activities.LaunchScreen;
import fr.ixneria.dmp.ui.activities.LaunchScreen$c;

public final class FinishAppAction extends Lambda implements Function0 {
    
    public final int kind;
    public final Object owner;
    public FinishAppAction(int kind, Object owner) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int k = this.kind;
        if (k != 0) {
            if (k != 1) {
                // Throwing null raises a NullPointerException.
                throw null;
            }
            LaunchScreen.openNextScreen(((LaunchScreen$c) this.owner).this$0);
            return Unit.INSTANCE;
        }
        LaunchScreen$c outer = (LaunchScreen$c) this.owner;
        // finishAffinity also finishes activities below this one in the task that share its
        // affinity; finish then marks this activity itself as finishing.
        outer.this$0.finishAffinity();
        outer.this$0.finish();
        return Unit.INSTANCE;
    }
}
