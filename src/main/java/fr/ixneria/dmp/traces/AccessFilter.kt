package fr.ixneria.dmp.traces

import java.util.Date

/**
 * What the access list keeps: the accesses of [author] (null keeps every author; the patient's and
 * the professionals' labels of the filter screen keep those groups) made between [startDate] and
 * [endDate] (null: no bound).
 */
class AccessFilter {
    @JvmField
    var author: String? = null

    @JvmField
    var startDate: Date? = null

    @JvmField
    var endDate: Date? = null

    companion object {
        /**
         * A copy of [filter]: the filter screen edits its own until it is saved.
         */
        @JvmStatic
        fun from(filter: AccessFilter): AccessFilter = AccessFilter().also {
            it.author = filter.author
            it.startDate = filter.startDate
            it.endDate = filter.endDate
        }
    }
}
