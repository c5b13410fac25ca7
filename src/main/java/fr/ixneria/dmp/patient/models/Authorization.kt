package fr.ixneria.dmp.patient.models

import com.google.gson.annotations.SerializedName

/**
 * A health worker's access to the record: since when ("dd/MM/yyyy"), and whether the patient
 * blocked it.
 */
class Authorization {
    var firstName: String? = null
    var lastName: String? = null
    var startOfAuthorization: String? = null
    @SerializedName("blocked")
    var isBlocked: Boolean = false
    var nationalId: String? = null
    var libSpeciality: List<String>? = null
}
