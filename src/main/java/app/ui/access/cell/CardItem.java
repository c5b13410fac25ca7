package app.ui.access.cell;

/**
 * Row of one action with its badges: visible marks a new action, checked an emergency one,
 * selected a secret one. info is the id of the document concerned, if any.
 */
public final class CardItem implements CellItem {
    public final String title;
    public final boolean visible;
    public final boolean checked;
    public final boolean selected;
    public final String info;

    public CardItem(String title, boolean visible, boolean checked, boolean selected, String info) {
        this.title = title;
        this.visible = visible;
        this.checked = checked;
        this.selected = selected;
        this.info = info;
    }
}
