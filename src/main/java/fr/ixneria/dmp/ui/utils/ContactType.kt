package fr.ixneria.dmp.ui.utils

/**
 * The section of the contact list a contact belongs to; the contact update screen's "type"
 * argument.
 */
enum class ContactType {
    EMERGENCY, LEGAL_REPRESENTATIVE, TRUSTED, HELPING, HELPED
}
