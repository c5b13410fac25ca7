package app.ui.access.adapter;

import app.ui.access.cell.CellItem;

/**
 * Header of a month of the access list (date is the month's label), with the author of its first
 * access: name, type (a Trace.AuthorType label) and national id.
 */
public final class MonthSectionCellItem implements CellItem {
    public final String date;
    public final String name;
    public final String authorType;
    public final String nationalId;

    public MonthSectionCellItem(String date, String name, String authorType, String nationalId) {
        this.date = date;
        this.name = name;
        this.authorType = authorType;
        this.nationalId = nationalId;
    }
}
