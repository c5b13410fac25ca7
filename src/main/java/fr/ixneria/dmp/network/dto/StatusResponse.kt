package fr.ixneria.dmp.network.dto

/**
 * The status the server puts in an answer: one of the DmpStatusCode names (DMPOk...).
 */
open class StatusResponse {
    var statusCode: String? = null
}
