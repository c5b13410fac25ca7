/*
 * Immutable row model: the label is fixed at construction.
 */
package app.ui.access.cell;

/**
 * Row showing one title.
 */
public final class LabelCellItem implements CellItem {

    public final String label;

    public LabelCellItem(String label) {
        this.label = label;
    }
}
