/*
 * Forwards a click on a list row to the PsListAdapter's OnItemClickListener with that row's
 * PsListCellInfo. onBindViewHolder attaches a new one each time a row is bound.
 */
package app.ui.access.adapter;

import android.view.View;

import app.ps.model.PsListCellInfo;

public final class ItemClickListener implements View.OnClickListener {
    public final PsListCellInfo item;
    public final PsListAdapter owner;

    public ItemClickListener(PsListAdapter psListAdapter, PsListCellInfo psListCellInfo) {
        this.owner = psListAdapter;
        this.item = psListCellInfo;
    }

    @Override
    public final void onClick(View view) {
        this.owner.listener.onItemClick(this.item);
    }
}
