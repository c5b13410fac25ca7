package app.hr.holders;

import app.ui.access.cell.CellItem;

/**
 * Cell data for a document's detail rows; values are stored as given, with no null or format
 * checks.
 */
public final class DocumentItem implements CellItem {

    public final String title;
    public final String value;
    public final String endValue;
    /**
     * Flag kept alongside the values for the binder; this class itself does not apply it.
     */
    public final boolean masked;

    public DocumentItem(String title, String value, String endValue, boolean masked) {
        this.title = title;
        this.value = value;
        this.endValue = endValue;
        this.masked = masked;
    }

}
