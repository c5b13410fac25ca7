package fr.ixneria.dmp.data.model.authentication

import fr.ixneria.dmp.patient.network.dto.DMPDataMobile

/**
 * Where the one-time code can be sent, as the login response gives it: e-mail and mobile phone,
 * either one possibly empty.
 */
data class OtpDataMobile(val email: String?, val mobilePhone: String?) {
    constructor(dmpDataMobile: DMPDataMobile) : this(dmpDataMobile.email, dmpDataMobile.mobilePhone)
}
