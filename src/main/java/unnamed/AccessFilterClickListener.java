/*
 * Click handler that opens one of two date pickers of an AccessFilterFragment, chosen by mode.
 * Mode 0 calls getDatePickerDialog with true and mode 1 with false, then shows the returned
 * dialog.
 */
package unnamed;

import android.view.View;

import fr.ixneria.dmp.ui.fragments.accesslist.AccessFilterFragment;

public final class AccessFilterClickListener implements View.OnClickListener {
    
    public final int mode;
    /**
     * Kept as Object and cast at click time, so a target that is not an AccessFilterFragment fails
     * with ClassCastException only when clicked.
     */
    public final Object target;

    public AccessFilterClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }


    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                AccessFilterFragment.getDatePickerDialog((AccessFilterFragment) this.target, false).show();
                return;
            }
            // Any mode other than 0 or 1 lands here; throwing null raises a NullPointerException.
            throw null;
        }
        AccessFilterFragment.getDatePickerDialog((AccessFilterFragment) this.target, true).show();
    }
}
