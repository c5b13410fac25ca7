/*
 * Two-argument Kotlin function object that routes its text by the flag: true sends it to b on
 * esClickedEvent, false to b on pdfViewClickedEvent.
 */
package app.hr.holders;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import fr.ixneria.dmp.hr.ui.HrRecyclerAdapter;

public final class SelectionCallback extends Lambda implements Function2<String, Boolean, Unit> {
    public final HrRecyclerAdapter adapter;

    public SelectionCallback(HrRecyclerAdapter hrRecyclerAdapter) {
        super(2);
        this.adapter = hrRecyclerAdapter;
    }

    public Unit invoke(String text, Boolean flag) {
        // Unboxing a null flag throws NullPointerException, so neither event receives the text.
        boolean selected = flag;
        (selected ? adapter.esClickedEvent : adapter.pdfViewClickedEvent).b(text);
        return Unit.INSTANCE;
    }
}
