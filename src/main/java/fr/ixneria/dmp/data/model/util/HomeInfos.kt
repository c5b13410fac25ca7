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
 * An access: lastAccessDate written in the lastAccessDateFormat pattern, by whom.
 */
class HomeInfoLastAccess {
    var lastAccessDate: String? = null
    var lastAccessDateFormat: String? = null
    var authorName: String? = null
    var authorType: String? = null
}

class HomeInfosWrapper(val homeResponse: HomeInfos?)
