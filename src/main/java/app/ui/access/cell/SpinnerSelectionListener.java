/*
 * Adapts a Kotlin callback to the Android spinner listener, so Kotlin code can react to a picked
 * position with a lambda.
 */
package app.ui.access.cell;

import android.view.View;
import android.widget.AdapterView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands the position picked in a spinner on to onSelected.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final Function1<Integer, Unit> onSelected;

    public SpinnerSelectionListener(Function1<Integer, Unit> onSelected) {
        this.onSelected = onSelected;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the position goes on; the view and row id are dropped.
        onSelected.invoke(position);
    }

    /**
     * A cleared selection is not reported to the callback.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
