/*
 * Wraps a single Vaccination as a CellItem; the field is final, so an item never changes which
 * Vaccination it holds.
 */
package app.vaccination.holder;

import fr.ixneria.dmp.cva.models.Vaccination;

import app.ui.access.cell.CellItem;

public final class VaccinationItem implements CellItem {
    public final Vaccination vaccination;
    public VaccinationItem(Vaccination vaccination) {
        this.vaccination=vaccination;
    }
}
