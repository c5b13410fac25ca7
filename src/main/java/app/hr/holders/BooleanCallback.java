/*
 * One-argument Kotlin function object: each invoke passes its Boolean to b on the adapter's
 * confidentialityClickedEvent and returns Unit.
 */
package app.hr.holders;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import fr.ixneria.dmp.hr.ui.HrRecyclerAdapter;

public final class BooleanCallback extends Lambda implements Function1<Boolean, Unit> {
    public final HrRecyclerAdapter adapter;

    public BooleanCallback(HrRecyclerAdapter hrRecyclerAdapter) {
        super(1);
        this.adapter = hrRecyclerAdapter;
    }

    public Unit invoke(Boolean value) {
        // Auto-unboxing throws NullPointerException on a null value, so nothing reaches the
        // adapter in that case.
        boolean checked = value;
        adapter.confidentialityClickedEvent.b(Boolean.valueOf(checked));
        return Unit.INSTANCE;
    }
}
