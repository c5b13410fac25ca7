/*
 * On click, hands the card's info string to the owning AccessListAdapter's mutableTitle through
 * setValue; the clicked view is not consulted.
 */
package app.ui.access.adapter;

import android.view.View;

import app.ui.access.cell.CardItem;

public final class AdapterClickListener implements View.OnClickListener {
    public final CardItem item;
    public final AccessListAdapter owner;

    public AdapterClickListener(AccessListAdapter accessListAdapter, CardItem cardItem) {
        this.owner = accessListAdapter;
        this.item = cardItem;
    }

    @Override
    public final void onClick(View view) {
        this.owner.mutableTitle.setValue(this.item.info);
    }
}
