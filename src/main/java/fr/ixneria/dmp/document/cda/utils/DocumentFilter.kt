package fr.ixneria.dmp.document.cda.utils

import java.util.Date

/**
 * The documents list's filter: a category label, an author, a profession and a date range; a null
 * value filters nothing.
 */
class DocumentFilter {
    var category: String? = null
    @JvmField
    var author: String? = null
    var profession: String? = null
    var startDate: Date? = null
    var endDate: Date? = null

    companion object {
        /** A copy of [filter], so that edits to one leave the other as it is. */
        fun from(filter: DocumentFilter): DocumentFilter = DocumentFilter().also {
            it.category = filter.category
            it.author = filter.author
            it.profession = filter.profession
            it.startDate = filter.startDate
            it.endDate = filter.endDate
        }
    }
}
