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
     * Set for a PDF document, whose cell names the acts' dates and the document type.
     */
    public final boolean isPdf;

    public DocumentItem(String title, String value, String endValue, boolean isPdf) {
        this.title = title;
        this.value = value;
        this.endValue = endValue;
        this.isPdf = isPdf;
    }

}
