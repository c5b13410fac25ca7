/*
 * Cell item that wraps a single Refund so it can sit among other cell items.
 */
package app.hr.holders;

import fr.ixneria.dmp.hr.models.Refund;

import app.ui.access.cell.CellItem;

public final class RefundItem implements CellItem {

    public final Refund refund;

    public RefundItem(Refund refund) {
        this.refund = refund;
    }
}
