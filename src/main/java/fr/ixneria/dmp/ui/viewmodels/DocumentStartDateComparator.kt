package fr.ixneria.dmp.ui.viewmodels

import fr.ixneria.dmp.document.models.DocumentForSearch

object DocumentStartDateComparator : Comparator<DocumentForSearch> {
    override fun compare(o1: DocumentForSearch, o2: DocumentForSearch): Int {
        // If either start date is missing, the two compare as equal. Otherwise start dates sort
        // newest first, then creation dates newest first.
        if (o1.startDate == null || o2.startDate == null) {
            return 0
        }
        return if (o2.startDate!!.compareTo(o1.startDate) == 0) {
            if (o2.creationDate == null) {
                0
            } else o2.creationDate!!.compareTo(o1.creationDate)
        } else o2.startDate!!.compareTo(
            o1.startDate
        )
    }
}
