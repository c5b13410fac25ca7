package app.ui.access.cell;

/**
 * Row showing a title and its subtitle.
 */
public final class PairCellItem implements CellItem {

    public final String first;
    public final String second;

    public PairCellItem(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
