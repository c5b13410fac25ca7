package app.ui.access.cell;

/**
 * Row of a document's masking switch; flag is true when the document is masked.
 */
public final class ConfidentialityCellItem implements CellItem {

    public final boolean flag;

    public ConfidentialityCellItem(boolean flag) {
        this.flag = flag;
    }
}
