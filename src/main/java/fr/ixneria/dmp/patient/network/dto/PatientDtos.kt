package fr.ixneria.dmp.patient.network.dto

import com.google.gson.annotations.SerializedName
import fr.ixneria.dmp.patient.models.Authorization

// The patient's settings as the server sends them and the bodies that change them.

/**
 * timeoutAppli: the inactivity delay before the app disconnects, in milliseconds;
 * maxDocSizeOctet: the largest document the patient may add, in bytes.
 */
class PreferencesPatientMobile {
    @SerializedName("hasAlreadyMaskedADocument")
    var isHasAlreadyMaskedADocument: Boolean = false
    var timeoutAppli: Long = 0
    var maxDocSizeOctet: Int = 0
    @SerializedName("visualisationTracesMineur")
    var isVisualisationTracesMineur: Boolean = false
    var acceptedCgu: Boolean = false
}

class UpdatePwdParameters(val oldPassword: String, val newPassword: String, val newPasswordConfirm: String)

/**
 * The health workers who may read the record (blocked ones included), or the treating doctors.
 */
class Authorizations {
    var listAuthorization: List<Authorization>? = null
}
