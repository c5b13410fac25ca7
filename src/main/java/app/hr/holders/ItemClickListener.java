/*
 * Click listener tied to one RefundItem: each click passes that item's Refund to b on the
 * adapter's refundClickedEvent.
 */
package app.hr.holders;

import android.view.View;

import fr.ixneria.dmp.hr.ui.HrRecyclerAdapter;

public final class ItemClickListener implements View.OnClickListener{

    public final HrRecyclerAdapter adapter;
    public final RefundItem item;

    public ItemClickListener(HrRecyclerAdapter adapter, RefundItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        adapter.refundClickedEvent.b(item.refund);
    }
}
