/*
 * Serializable search-result document that is built from a FHIR DocumentReference or copied from
 * another instance, and that exposes a formatted start date and a debug string.
 */
package fr.ixneria.dmp.document.models

import core.extensions.format
import org.hl7.fhir.instance.model.DocumentReference
import java.io.Serializable

data class DocumentForSearch(
    var attachment: String? = null,
    var lastVersionDocument: DocumentForSearch? = null
) : Document(), Serializable {

    /**
     * Empty string when startDate is null, so callers can show it without a null check.
     */
    val startDateFullDateFormatted: String
        get() = startDate?.let { format(it) }.orEmpty()

    /**
     * The copy shares the same lastVersionDocument reference instead of cloning it, and inherited
     * Document fields keep whatever Document() sets.
     */
    constructor(documentForSearch: DocumentForSearch) : this(documentForSearch.attachment, documentForSearch.lastVersionDocument)

    constructor(docRef: DocumentReference) : this() {
        this.docRef = docRef
        title = docRef.description
    }

    /**
     * Profession and organization become empty when docRef is null; super.toString() is appended
     * after the closing brace.
     */
    override fun toString(): String {
        return "DocumentForSearch{" +
                "professionName='" +
                docRef?.let { DocumentForSearchKt.getAuthorProfessionName(it) }.orEmpty() +
                '\'' +
                ", structureName='" +
                docRef?.let { DocumentForSearchKt.getAuthorOrganizationName(it) }.orEmpty() +
                '\'' +
                '}' + super.toString()
    }
}
