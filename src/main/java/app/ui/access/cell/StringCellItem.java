/*
 * Immutable row model: the text is fixed at construction.
 */
package app.ui.access.cell;

/**
 * Row showing one subtitle.
 */
public final class StringCellItem implements CellItem {

    public final String text;

    public StringCellItem(String text) {
        this.text = text;
    }
}
