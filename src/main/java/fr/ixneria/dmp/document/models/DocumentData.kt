package fr.ixneria.dmp.document.models

/**
 * The add-document form as typed: title, date ("dd/MM/yyyy "), attachment name and note.
 */
class DocumentData {
    var title: String? = null
    var date: String? = null
    var join: String? = null
    var note: String? = null
}
