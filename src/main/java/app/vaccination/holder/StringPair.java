/*
 * An immutable pair of strings that acts as a CellItem; equality is by identity, since equals is
 * not overridden.
 */
package app.vaccination.holder;

import app.ui.access.cell.CellItem;

public final class StringPair implements CellItem {
    public final String first;
    public final String second;
    public StringPair( String first, String second) {
        this.first = first;
        this.second = second;
    }
}
