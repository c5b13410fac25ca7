package app.ui.access.cell;

/**
 * A section title row of the shared recycler adapter (its title view type).
 */
public final class LabelCellItem implements CellItem {
    public final String label;

    public LabelCellItem(String label) {
        this.label = label;
    }
}
