package fr.ixneria.dmp.document.models

import fr.ixneria.dmp.document.cda.DocumentFormat
import org.hl7.fhir.instance.model.DocumentReference
import java.util.Date

/**
 * What the document Bundle is made from: the content (base64 of the file or of the note), its
 * format, the act date, the mask flag, and the document it replaces when docUpdate is true.
 */
class DocumentInfo {
    var documentTitle: String? = null
    var base64Content: String? = null
    var type: DocumentFormat? = null
    var comment: String? = null
    var dateActe: Date? = null
    var isChecked: Boolean = false
    var documentRef: DocumentReference? = null
    var docUpdate: Boolean? = null
    var haveAttachment: Boolean = false
}
