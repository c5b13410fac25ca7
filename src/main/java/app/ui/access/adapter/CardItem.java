/*
 * Immutable holder of a card's title, subtitle and info texts, usable wherever a CellItem is
 * expected.
 */
package app.ui.access.adapter;

import app.ui.access.cell.CellItem;

public final class CardItem implements CellItem {
    public final String title;
    public final String subtitle;
    public final String info;

    public CardItem(String title, String subtitle, String info) {
        this.title = title;
        this.subtitle = subtitle;
        this.info = info;
    }
}
