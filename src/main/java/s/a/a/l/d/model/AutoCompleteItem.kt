package s.a.a.l.d.model

/**
 * A vaccine proposed while the patient types its name (an item of the reply's vaccinList): its id
 * (CIS code), name, ATC code and the label that the list shows.
 */
class AutoCompleteItem {
    var id: String? = null
    var name: String = ""
    var code: String = ""
    var label: String? = null
    override fun toString(): String = label ?: name
}
