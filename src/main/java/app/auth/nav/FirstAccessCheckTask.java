/*
 * Zero-argument callback that asks the view model of the captured handler's fragment to run
 * taskCheckTraceMinor, then returns Unit as Function0 requires.
 */
package app.auth.nav;

import fr.ixneria.dmp.ui.fragments.authentication.FirstAccessListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FirstAccessCheckTask extends Lambda implements Function0 {
    public final FirstAccessListHandler outer;

    public FirstAccessCheckTask(FirstAccessListHandler __outer_capture) {
        // Arity 0 matches Function0.
        super(0);
        this.outer = __outer_capture;
    }

    @Override
    public Object invoke() {
        FirstAccessListFragment.getViewModel(this.outer.fragment).taskCheckTraceMinor();
        return Unit.INSTANCE;
    }
}
