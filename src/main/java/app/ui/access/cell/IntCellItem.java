package app.ui.access.cell;

/**
 * Row showing one string resource, such as the message of an empty list.
 */
public final class IntCellItem implements CellItem {
    public final int textRes;

    public IntCellItem(int textRes) {
        this.textRes = textRes;
    }
}
