/*
 * Maps the position chosen in the access filter spinner onto the author field of
 * AccessFilterFragment's filters. Position 0 clears that field. The meaning of later positions
 * shifts by one with the view model's isFirstAccess flag, because a patient entry occupies
 * position 1 only when that flag is false.
 */
package app.ui.adddocument.actions;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.ui.fragments.accesslist.AccessFilterFragment;

public final class AccessFilterSpinnerListener implements AdapterView.OnItemSelectedListener {
    /**
     * ----------------------------------------------------- ATTRIBUTS ----------------------------------------------------
     */

    @NonNull
    public final AccessFilterFragment fragment;

    /**
     * ---------------------------------------------- CONSTRUCTEURS -------------------------------------------------
     */

    public AccessFilterSpinnerListener(@NonNull final AccessFilterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * --------------------------------------- IMPLEMENTATION DE 'AdapterView.OnItemSelectedListener' ---------------------------------------
     */
    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        final boolean isAll = 0 == position;
        final boolean isDmp = 1 == position && !AccessFilterFragment.getViewModelOf(fragment).isFirstAccess();
        // The professional-and-structure entry sits at position 1 on first access and at position
        // 2 otherwise.
        final boolean isPs = (1 == position && AccessFilterFragment.getViewModelOf(fragment)
                .isFirstAccess()) || (2 == position && !AccessFilterFragment.getViewModelOf(fragment).isFirstAccess());

        // On first access, authors fill positions 2 to size+1, so with 3 authors the positions 2,
        // 3 and 4 qualify. Otherwise they fill positions 3 to size+2.
        final boolean isFirstAccessAuthor =
                AccessFilterFragment.getViewModelOf(fragment).isFirstAccess() && position > 1 && position - 1 <= fragment.getMViewModel().getAuthors().size();
        final boolean isAuthor =
                (!fragment.getMViewModel().isFirstAccess() && position > 2 && position - 2 <= fragment.getMViewModel().getAuthors().size()) ||
                        (isFirstAccessAuthor);

        // Aucune entrée reconnue : le filtre reste inchangé
        if (isAll) {
            fragment.getFilters().author = null;
        } else if (isDmp) {
            fragment.getFilters().author = fragment.getString(R.string.access_list_filter_patient);
        } else if (isPs) {
            fragment.getFilters().author = fragment.getString(R.string.professionnal_and_structure);
        } else if (isAuthor) {
            // The offset turns a spinner position into a list index. When it is not the first
            // access, position 4 gives index 1; on first access, position 2 gives index 0.
            final int offset = !fragment.getMViewModel().isFirstAccess() ? 3 : 2;
            // The author list entry is cast to String and stored as the filter value.
            fragment.getFilters().author = (String) fragment.getMViewModel().getAuthors().get(position - offset);
        }
    }

    /**
     * Clearing the selection leaves the current filter as it was.
     */
    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
    }
}
