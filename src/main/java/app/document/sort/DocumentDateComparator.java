/*
 * Orders search results newest first by a key date: the end date, or the start date when the end
 * date is missing. Ties on that key go to the newer creation date. One stateless comparator is
 * shared through INSTANCE.
 */
package app.document.sort;

import fr.ixneria.dmp.document.models.DocumentForSearch;

import java.util.Comparator;
import java.util.Date;

public final class DocumentDateComparator<T> implements Comparator<DocumentForSearch> {
    public static final DocumentDateComparator INSTANCE = new DocumentDateComparator<>();

    public int compare(DocumentForSearch documentForSearch, DocumentForSearch documentForSearch2) {
        // A document with neither an end nor a start date ends up with a null key.
        Date endDate = documentForSearch.getEndDate();
        if (endDate == null) {
            endDate = documentForSearch.getStartDate();
        }
        Date endDate2 = documentForSearch2.getEndDate();
        if (endDate2 == null) {
            endDate2 = documentForSearch2.getStartDate();
        }
        Date creationDate = documentForSearch.getCreationDate();
        Date creationDate2 = documentForSearch2.getCreationDate();
        int i = 0;
        // A missing key or creation date sorts after a present one; a pair missing the same dates
        // yields 0, which leaves that pair in input order under a stable sort.
        if (!(endDate == null || endDate2 == null)) {
            // With both keys present the order is descending: keys on day 5 and day 3 give
            // endDate2.compareTo(endDate) < 0, so the day-5 document sorts first.
            if (endDate.compareTo(endDate2) == 0) {
                if (!(creationDate == null || creationDate2 == null)) {
                    // Arguments are swapped so the newest creation date comes first; equal
                    // creation dates return 0.
                    i = creationDate2.compareTo(creationDate);
                } else if (creationDate != creationDate2) {
                    i = creationDate == null ? 1 : -1;
                }
            } else {
                return endDate2.compareTo(endDate);
            }
        } else if (endDate != endDate2) {
            return endDate == null ? 1 : -1;
        }
        return i;
    }
}
