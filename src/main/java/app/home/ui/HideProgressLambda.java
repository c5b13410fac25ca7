/*
 * Zero-argument Kotlin function object. When invoked, it hides the loading indicator of the
 * fragment held by the given ESFragment.LoadingCallback and returns Unit.
 */
package app.home.ui;

import fr.ixneria.dmp.ui.fragments.ESFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideProgressLambda extends Lambda<Unit> implements Function0<Unit> {
    public final ESFragment.LoadingCallback holder;

    @Override
    public Unit invoke() {
        ESFragment.setLoadingVisible(this.holder.fragment, false);
        return Unit.INSTANCE;
    }

    public HideProgressLambda(ESFragment.LoadingCallback callback) {
        // The arity of 0 matches Function0.
        super(0);
        this.holder = callback;
    }
}
