/*
 * Holds mutable criteria (date range, refund type, author name) for narrowing a list of Refund
 * items. applyFilter reads the current field values and returns a new list of the matching items
 * in input order. clear resets type, author and priority, and sets the dates to the caller's
 * values.
 */
package fr.ixneria.dmp.hr.models

import java.util.Date

data class HrFilter(
    var startDate: Date? = null,
    var endDate: Date? = null,
    var type: Refund.RefundType? = null,
    var author: String? = null,
    var priority: HrFilterPriority = HrFilterPriority.PRIORITY_MONTH
) {
    fun applyFilter(list: List<Refund>, authorFilter: Boolean = true): List<Refund> {
        val result = mutableListOf<Refund>()
        for (rembours in list) {

            // Both bounds are inclusive. If a bound is set, a refund with a null date fails,
            // because the let yields null and null == true is false.
            val okStartDate = startDate == null || (rembours.date?.let { date ->
                (startDate!!.before(date) || startDate == date)
            } == true)
            val okEndDate = endDate == null || (rembours.date?.let { date ->
                (endDate!!.after(date) || endDate == date)
            } == true)

            // Passing authorFilter = false skips this check even when author is set. Names must
            // match displayName() exactly, and subtypes not listed never match.
            val okAuthor = if (author != null && authorFilter) {
                when (rembours) {
                    is Hospitalization -> {
                        rembours.location?.displayName() == author
                    }
                    is Prescription -> {
                        ((rembours.deliveredBy?.displayName() == author
                                || rembours.prescriptedAt?.displayName() == author
                                || rembours.prescriptedBy?.displayName() == author)) as Boolean
                    }
                    is MedicalAct -> {
                        rembours.performedBy?.displayName() == author || rembours.performedAt?.displayName() == author
                    }
                    else -> false
                }
            } else {
                true
            }
            val okType = type == null || (rembours.type == type)

            if (okStartDate && okEndDate && okType && okAuthor) {
                result.add(rembours)
            }
        }
        return result
    }

    /**
     * Null dates leave that side of the range unbounded in applyFilter.
     */
    fun clear(startDate: Date?, endDate: Date?) {
        this.startDate = startDate
        this.endDate = endDate
        type = null
        author = null
        priority = HrFilterPriority.PRIORITY_MONTH
    }
}
