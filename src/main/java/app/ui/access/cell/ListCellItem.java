package app.ui.access.cell;

import java.util.List;

/**
 * Row of the versions of a document, selectedIndex being the one shown.
 */
public final class ListCellItem implements CellItem {
    public final List<String> versions;
    public final int selectedIndex;

    public ListCellItem(List<String> versions, int selectedIndex) {
        this.versions = versions;
        this.selectedIndex = selectedIndex;
    }
}
