package app.codes

import fr.ixneria.dmp.R
import fr.ixneria.dmp.network.dto.StatusResponse

/**
 * The status codes the server sends in StatusResponse.statusCode, under their own names, each
 * with the message shown for it.
 */
enum class DmpStatusCode(val id: Int) {
    DMPOk(R.string.DMPOk),
    DMPAuthenticationError(R.string.DMPAuthenticationError),
    DMPBadPassword(R.string.DMPBadPassword),
    DMPInvalidJWTTokenError(R.string.DMPInvalidJWTTokenError),
    DMPLoginPasswordOtpExpired(R.string.DMPLoginPasswordOtpExpired),
    DMPOTPExpired(R.string.DMPOTPExpired),
    DMPPatientMajorityLocked(R.string.DMPPatientMajorityLocked),
    DMPPatientSessionAlreadyExist(R.string.DMPPatientSessionAlreadyExist),
    DMPSystemError(R.string.DMPSystemError);

    infix fun isCodeEqualTo(response: StatusResponse?): Boolean = name == response?.statusCode
}
