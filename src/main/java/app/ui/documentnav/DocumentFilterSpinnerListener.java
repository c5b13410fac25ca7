/*
 * Applies the author picked in a spinner to a DocumentFilterFragment's filter, then refreshes the
 * fragment's author and profession adapters. The items list must line up with the spinner
 * positions.
 */
package app.ui.documentnav;

import android.view.View;
import android.widget.AdapterView;

import fr.ixneria.dmp.ui.fragments.documents.DocumentFilterFragment;

import java.util.List;

public final class DocumentFilterSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final DocumentFilterFragment fragment;
    public final List items;

    public DocumentFilterSpinnerListener(DocumentFilterFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the "no filter" entry
        DocumentFilterFragment.getFilterOf(this.fragment).author = position > 0 ? (String) this.items.get(position) : null;
        // The filter is written first, so both refresh calls run after the new author, or null, is
        // already in place.
        DocumentFilterFragment.refreshAuthorAdapter(this.fragment, false);
        this.fragment.setProfessionAdapter(false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
