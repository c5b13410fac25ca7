package fr.ixneria.dmp.document.models

/**
 * A document type of the list the server sends at login: the type code and the code system
 * (scheme) it belongs to, as a document's type coding carries them.
 */
data class DocType(
    val code: String? = null,
    val scheme: String? = null
)
