package app.ui.state;

import kotlin.comparisons.ComparisonsKt;
import fr.ixneria.dmp.cva.models.Vaccination;

import java.util.Comparator;

/**
 * T is unchecked: compare casts both arguments to Vaccination, so other element types throw
 * ClassCastException.
 */
public final class VaccinationDateComparator<T> implements Comparator<T> {
    // Descending order: the second argument's value is compared against the first's.
    @Override
    public final int compare(T vaccination, T previousVaccination) {
        return ComparisonsKt.compareValues(((Vaccination) previousVaccination).date, ((Vaccination) vaccination).date);
    }
}
