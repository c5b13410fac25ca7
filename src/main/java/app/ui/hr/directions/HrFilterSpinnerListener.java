/*
 * Spinner listener that turns the selected entry into the HR filter's refund type and then
 * rebuilds the author adapter. Position 0 clears the type. A positive position is matched by label
 * against the fragment's types list.
 */
package app.ui.hr.directions;

import android.view.View;
import android.widget.AdapterView;

import fr.ixneria.dmp.hr.models.HrFilter;
import fr.ixneria.dmp.hr.models.Refund;
import fr.ixneria.dmp.ui.fragments.hr.HrFilterFragment;

import kotlin.jvm.internal.Intrinsics;

public final class HrFilterSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final HrFilterFragment fragment;

    public HrFilterSpinnerListener(HrFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        HrFilterFragment hrFilterFragment = this.fragment;
        Refund.RefundType refundType = null;

        // Position 0 sets the type to null; a negative position, such as
        // AdapterView.INVALID_POSITION (-1), leaves the filter untouched.
        if (position != 0) {
            if (position > 0) {
                HrFilter filter = HrFilterFragment.getFilterOf(hrFilterFragment);
                Refund.RefundType[] values = Refund.RefundType.values();
                int length = values.length;
                int i = 0;
                // Linear search over RefundType values comparing each label with
                // types.get(position); the first match wins, and if none matches, setType receives
                // null.
                while (i < length) {
                    Refund.RefundType it = values[i];
                    if (Intrinsics.areEqual(it.getLabel(), hrFilterFragment.types.get(position))) {
                        refundType = it;
                        break;
                    }
                    i++;
                }
                filter.setType(refundType);
            }
        } else {
            HrFilterFragment.getFilterOf(hrFilterFragment).setType(null);
        }
        // Runs after every selection, whatever the position, so the author list always follows the
        // current filter.
        HrFilterFragment.setAuthorAdapterOf(this.fragment);
    }

    /**
     * With nothing selected, the filter keeps its current type.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
