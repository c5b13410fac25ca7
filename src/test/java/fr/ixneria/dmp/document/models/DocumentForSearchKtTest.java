/*
 * Unit-tests the logic behind the document lists. isNew compares a DocumentReference's creation
 * date with a cut-off, and DocumentForSearch reads the mask from security labels. Two comparators
 * order wrapped documents. The sort test goes through document and sorted, which wrap each
 * reference in DocumentForSearch and return the titles in sorted order, so an expected order reads
 * as a list of titles.
 */
package fr.ixneria.dmp.document.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.document.cda.DocumentCode;
import app.document.sort.DocumentDateComparator;
import fr.ixneria.dmp.ui.viewmodels.DocumentStartDateComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.hl7.fhir.instance.model.DocumentReference;
import org.junit.Test;

/**
 * The rules the home's document cards show: which documents are new since the last connection,
 * which are masked to health workers, and the order of the lists.
 */
public class DocumentForSearchKtTest {

    /**
     * Fixed cut-off in epoch milliseconds; the tests place dates 60 000 ms (one minute) or 86 400
     * 000 ms (one day) to either side of it.
     */
    private static final Date LAST_CONNECTION = new Date(1_700_000_000_000L);

    @Test
    public void aDocumentIsNewWhenCreatedAfterTheLastConnection() {
        DocumentReference later = new DocumentReference().setCreated(new Date(LAST_CONNECTION.getTime() + 60_000));
        DocumentReference earlier = new DocumentReference().setCreated(new Date(LAST_CONNECTION.getTime() - 60_000));

        assertTrue(DocumentForSearchKt.isNew(later, LAST_CONNECTION));
        assertFalse(DocumentForSearchKt.isNew(earlier, LAST_CONNECTION));
        // A reference with no creation date counts as not new.
        assertFalse(DocumentForSearchKt.isNew(new DocumentReference(), LAST_CONNECTION));
    }

    @Test
    public void aDocumentIsMaskedByTheMaskLabelOnly() {
        DocumentReference masked = new DocumentReference();
        // Only the first coding's code is set. MASQUE_PS marks the document as masked, while the
        // GENERIC_EXP_PAT case shows that a security label alone is not enough; with no label at
        // all, the document is not masked either.
        masked.addSecurityLabel().addCoding().setCode(DocumentCode.MASQUE_PS.getCode());
        DocumentReference other = new DocumentReference();
        other.addSecurityLabel().addCoding().setCode(DocumentCode.GENERIC_EXP_PAT.getCode());

        assertTrue(new DocumentForSearch(masked).isMasked());
        assertFalse(new DocumentForSearch(other).isMasked());
        assertFalse(new DocumentForSearch(new DocumentReference()).isMasked());
    }

    private static DocumentReference document(String title, Date start, Date created) {
        DocumentReference reference = new DocumentReference().setCreated(created).setDescription(title);
        // start may be null, which gives the undated document used by the sort test.
        reference.getContext().getPeriod().setStart(start);
        return reference;
    }

    /** The titles in the order the comparator gives. */
    private static List<String> sorted(Comparator<DocumentForSearch> comparator, DocumentReference... references) {
        List<DocumentForSearch> documents = new ArrayList<>();
        for (DocumentReference reference : references) {
            documents.add(new DocumentForSearch(reference));
        }
        // List.sort is stable, so documents the comparator ties keep their input order.
        documents.sort(comparator);
        List<String> titles = new ArrayList<>();
        for (DocumentForSearch document : documents) {
            titles.add(document.getTitle());
        }
        return titles;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void documentsSortNewestFirstAndThoseWithoutADateLast() {
        // Three of the four documents share this creation date, and their start dates are one day
        // (86 400 000 ms) apart, so the order comes from the period start.
        Date created = new Date(LAST_CONNECTION.getTime() - 60_000);
        Date yesterday = new Date(LAST_CONNECTION.getTime() - 86_400_000L);
        DocumentReference newer = document("newer", yesterday, created);
        DocumentReference newerWithoutCreation = document("newer, no creation date", yesterday, null);
        DocumentReference older = document("older", new Date(yesterday.getTime() - 86_400_000L), created);
        DocumentReference undated = document("undated", null, created);

        // DocumentDateComparator turns the input older, undated, newer into newer, older, undated:
        // the latest start comes first and a null start goes last.
        assertEquals(Arrays.asList("newer", "older", "undated"),
                sorted(DocumentDateComparator.INSTANCE, older, undated, newer));
        // Both "newer" entries have the same start date, and the expected order matches their
        // input order; the undated one still goes last.
        assertEquals(Arrays.asList("newer", "newer, no creation date", "undated"),
                sorted(DocumentStartDateComparator.INSTANCE, undated, newer, newerWithoutCreation));
    }
}
