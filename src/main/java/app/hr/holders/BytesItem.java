/*
 * Cell item holding a byte array; the constructor keeps the caller's array reference without
 * copying it.
 */
package app.hr.holders;

import app.ui.access.cell.CellItem;

public final class BytesItem implements CellItem {

    public final byte[] bytes;

    public BytesItem(byte[] bytes) {
        this.bytes = bytes;
    }

}
