package fr.ixneria.dmp.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import fr.ixneria.dmp.domain.enumeration.ContactLinks
import fr.ixneria.dmp.domain.enumeration.HelpContactLinks
import fr.ixneria.dmp.domain.enumeration.LegalRepLinks
import fr.ixneria.dmp.ui.utils.ContactType

/**
 * The contact's tie to the patient, picked from the list of its contact type (or typed: the
 * label typed picks its entry). The contact update screen's autoCompleteTie.
 */
class TieAutoCompleteView(context: Context, attrs: AttributeSet? = null) : MaterialAutoCompleteTextView(context, attrs) {

    var contactType: ContactType = ContactType.EMERGENCY
        set(value) {
            field = value
            setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, labels().values.toList()))
        }

    private fun labels(): Map<out Any, String> = when (contactType) {
        ContactType.LEGAL_REPRESENTATIVE -> LegalRepLinks.values().associateWith { context.getString(it.labelId) }
        ContactType.HELPING, ContactType.HELPED -> HelpContactLinks.values().associateWith { context.getString(it.labelId) }
        else -> ContactLinks.values().associateWith { context.getString(it.labelId) }
    }

    private fun picked(): Any? = labels().entries.firstOrNull { it.value.equals(text.toString().trim(), true) }?.key

    /** An emergency or trusted contact's tie; a text of no entry is "other". */
    val contactLink: ContactLinks
        get() = picked() as? ContactLinks ?: ContactLinks.PATIENT_LINK_OTHER

    val hContactLink: HelpContactLinks
        get() = picked() as? HelpContactLinks ?: HelpContactLinks.values()[0]

    val legalRepLink: LegalRepLinks
        get() = picked() as? LegalRepLinks ?: LegalRepLinks.values()[0]

    /** Shows the entry of [code], or [display] when no entry has it. */
    fun show(code: String?, display: String?) {
        val entry = labels().entries.firstOrNull {
            code != null && when (val link = it.key) {
                is ContactLinks -> link.code == code && link != ContactLinks.PATIENT_LINK_OTHER
                is HelpContactLinks -> link.code == code
                else -> (link as LegalRepLinks).code == code
            }
        }
        setText(entry?.value ?: if (display.isNullOrEmpty()) null else context.getString(ContactLinks.PATIENT_LINK_OTHER.labelId), false)
    }
}
