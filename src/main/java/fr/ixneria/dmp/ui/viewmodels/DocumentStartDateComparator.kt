package fr.ixneria.dmp.ui.viewmodels

import fr.ixneria.dmp.document.models.DocumentForSearch

object DocumentStartDateComparator : Comparator<DocumentForSearch> {
    override fun compare(o1: DocumentForSearch, o2: DocumentForSearch): Int {
        // A missing start date sorts after a present one, and two missing ones compare as equal.
        // Otherwise start dates sort newest first, then creation dates newest first, a missing one
        // last.
        if (o1.startDate == null || o2.startDate == null) {
            return compareValues(o1.startDate == null, o2.startDate == null)
        }
        return if (o2.startDate!!.compareTo(o1.startDate) == 0) {
            compareValues(o2.creationDate, o1.creationDate)
        } else o2.startDate!!.compareTo(
            o1.startDate
        )
    }
}
