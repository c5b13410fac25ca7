package fr.ixneria.dmp.hr.holders;

import app.ui.access.cell.CellItem;

/**
 * Card row of an author or a validator; a card with a cardTitle reports it when tapped.
 */
public final class AuthorItem implements CellItem {

    public final String title;
    public final String info;
    public final String cardTitle;
    public final boolean expanded;

    public AuthorItem(String title, String info, String cardTitle, boolean expanded) {
        this.title = title;
        this.info = info;
        this.cardTitle = cardTitle;
        this.expanded = expanded;
    }
}
