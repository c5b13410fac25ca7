package fr.ixneria.dmp.data.model.util

import com.google.gson.annotations.SerializedName

/**
 * What the home screen shows about the record: who created it and when, and the last (emergency)
 * access to it.
 */
class HomeInfos {
    var dmpCreatorName: String? = null
    var dmpCreationDate: String? = null
    @SerializedName("reactivation")
    var isReactivation: Boolean = false
    @SerializedName("dmpCreatedByIxneria")
    var isDmpCreatedByIxneria: Boolean = false
    var lastAccess: HomeInfoLastAccess? = null
    var lastEmergencyAccess: HomeInfoLastAccess? = null
}

/**
 * An access: lastAccessDate written in the lastAccessDateFormat pattern, by whom (authorId: the
 * national id of the health worker or structure).
 */
class HomeInfoLastAccess {
    var lastAccessDate: String? = null
    var lastAccessDateFormat: String = ""
    var authorName: String? = null
    var authorType: String? = null
    var authorId: String? = null
}

class HomeInfosWrapper(val homeResponse: HomeInfos?)
