package fr.ixneria.dmp.network.models

/**
 * Why a request gave no usable answer. The screens read INVALIDJWTTOKEN by its ordinal (3).
 */
enum class RequestFailedCause {
    OTHERERROR,
    NONETWORKERROR,
    TIMEOUTERROR,
    INVALIDJWTTOKEN,
    DMPPATIENTSESSIONEXPIRED,
    CANCEL;

    companion object {
        /**
         * Maps the HTTP status of a failed call: 401, the server refused the app token (tokenApp);
         * 403, the session token (tokensession) is unknown or expired; anything else, including a
         * 2xx without the expected body, is OTHERERROR.
         */
        @JvmStatic
        fun from(code: Int): RequestFailedCause = when (code) {
            401 -> INVALIDJWTTOKEN
            403 -> DMPPATIENTSESSIONEXPIRED
            else -> OTHERERROR
        }
    }
}
