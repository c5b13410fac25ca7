/*
 * Cell item carrying a single text string.
 */
package app.hr.holders;

import app.ui.access.cell.CellItem;

public final class TextItem implements CellItem {

    public final String text;

    public TextItem(String text) {
        this.text = text;
    }

}
