package s.a.a.l.d.model

/**
 * A vaccine proposed while the patient types its name; the list shows its label.
 */
class AutoCompleteItem {
    var label: String? = null

    override fun toString(): String = label ?: ""
}
