package fr.ixneria.dmp.domain.network.dto

import com.google.gson.annotations.SerializedName
import fr.ixneria.dmp.network.dto.StatusResponse
import fr.ixneria.dmp.patient.network.dto.DMPDataMobile

// The bodies of the login journey: credentials, one-time code, and the server's answers.

class AuthenticationParameters(val login: String, val password: String)

/**
 * The login answer: on DMPOk, the session token and the contact data the one-time code can go to.
 */
class AuthenticationResponse : StatusResponse() {
    var tokenSession: String? = null
    var dmpDataMobile: DMPDataMobile? = null
}

/**
 * otpType: 0 sends the one-time code by SMS, 1 by e-mail.
 */
class SendOtpParameters {
    var otpType: Int = 0
}

/**
 * The code the patient typed; killOtherSessions closes the patient's other open sessions.
 */
class OtpParameters(val otp: String, val killOtherSessions: Boolean)

/**
 * The answer to the one-time code: on DMPOk, who the patient is. lastPatientAccessDate is in UTC,
 * "dd/MM/yyyy HH:mm".
 */
class OtpResponse : StatusResponse() {
    @SerializedName("passwordChanged")
    var isPasswordChanged: Boolean = false
    var lastPatientAccessDate: String? = null
    var mobileId: String? = null
    var patientDemographicInfos: PatientDemographicInfos? = null
}

/**
 * rattachementEns is 1 when the record is attached to the national health space;
 * birthDate is "yyyyMMdd", sex "M" or "F".
 */
class PatientDemographicInfos {
    var ins: String? = null
    var nir: String? = null
    var minor: Boolean? = null
    var rattachementEns: Int? = null
    var displayMajorityPopup: Boolean? = null
    var firstName: String? = null
    var lastName: String? = null
    var birthDate: String? = null
    var sex: String? = null
}
