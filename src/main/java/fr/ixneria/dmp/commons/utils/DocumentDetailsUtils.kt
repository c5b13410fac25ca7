/*
 * Reads a document's authors and validator from the Practitioner resources of its
 * DocumentReference, mapping each to an Author; without a DocumentReference they yield an empty
 * list or null.
 */
package fr.ixneria.dmp.commons.utils

import fr.ixneria.dmp.document.models.DocumentForSearch
import fr.ixneria.dmp.document.models.DocumentForSearchKt
import fr.ixneria.dmp.healthworker.dto.Author
import org.hl7.fhir.instance.model.Practitioner
import org.hl7.fhir.instance.model.Reference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The date as the document details show it, e.g. 05/03/2024. */
fun Date.DateFormer(): String? = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(this)

/** The document's authors, the patient (author_<patientIdentifier>) left out. */
fun DocumentForSearch.getAuthors(patientIdentifier: String): List<Author> {
    val docRef = docRef ?: return emptyList()
    // Both id forms are dropped: for identifier 123, author_123 and #author_123 are left out.
    return DocumentForSearchKt.getAuthorList(docRef)
        .filter { it.id != "author_$patientIdentifier" && it.id != "#author_$patientIdentifier" }
        .map { it.toAuthor() }
}

/** The health worker who validated the document (its authenticator), or null. */
fun DocumentForSearch.getValidator(): Author? {
    val docRef = docRef ?: return null
    val reference: Reference = docRef.authenticator ?: return null
    val id = DocumentForSearchKt.getWithoutLeadingSharp(reference) ?: return null
    // A contained practitioner matches with its id bare or prefixed by '#'; the first match wins.
    return docRef.contained.filterIsInstance<Practitioner>().firstOrNull { it.id == id || it.id == "#$id" }?.toAuthor()
}

/**
 * Each field takes the first value at every level and is null when any level is missing or empty.
 */
private fun Practitioner.toAuthor(): Author = Author(
    identifier.firstOrNull()?.value,
    name?.given?.firstOrNull()?.value,
    name?.family?.firstOrNull()?.value,
    practitionerRole.firstOrNull()?.specialty?.firstOrNull()?.coding?.firstOrNull()?.display
)
