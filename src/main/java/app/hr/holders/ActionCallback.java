/*
 * Zero-argument Kotlin function object: each invoke passes true to b on the adapter's
 * psClickedEvent, then returns Unit.
 */
package app.hr.holders;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import fr.ixneria.dmp.hr.ui.HrRecyclerAdapter;

public final class ActionCallback extends Lambda implements Function0<Unit> {
    public final HrRecyclerAdapter adapter;

    public ActionCallback(HrRecyclerAdapter hrRecyclerAdapter) {
        // Arity 0 given to Lambda matches the Function0 interface.
        super(0);
        this.adapter = hrRecyclerAdapter;
    }

    public Unit invoke() {
        adapter.psClickedEvent.b(Boolean.valueOf(true));
        return Unit.INSTANCE;
    }
}
