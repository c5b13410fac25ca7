package fr.ixneria.dmp.traces

import java.util.Date

/**
 * One access to the record: who (authorType is an AuthorType label), when, what, and in which
 * context (a Context label); info holds the id of the document concerned.
 */
class Trace {
    var authorId: String? = null
    var authorName: String = ""
    var authorFirstName: String = ""
    var authorLastName: String = ""
    var authorType: String = ""
    var date: Date = Date()
    var action: String = ""
    var context: String? = null
    var selected: Boolean = false
    var info: String? = null

    enum class AuthorType(val label: String) {
        PATIENT("PATIENT"),
        PS("PS"),
        ES("ES")
    }

    enum class Context(val label: String) {
        NORMAL("NORMAL"),
        URGENCE("URGENCE")
    }
}
