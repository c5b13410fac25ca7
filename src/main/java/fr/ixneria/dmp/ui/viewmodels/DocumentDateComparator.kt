package fr.ixneria.dmp.ui.viewmodels

import fr.ixneria.dmp.document.models.DocumentForSearch

// Orders DocumentForSearch by creation date, newest first
class DocumentDateComparator<T> : Comparator<T> {
    /**
     * Arguments are swapped for descending order, and null dates sort last.
     */
    override fun compare(first: T, second: T) = compareValues((second as DocumentForSearch).creationDate, (first as DocumentForSearch).creationDate)
}
