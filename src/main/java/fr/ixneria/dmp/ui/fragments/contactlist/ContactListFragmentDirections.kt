package fr.ixneria.dmp.ui.fragments.contactlist

import androidx.navigation.NavDirections
import app.contacts.ui.ToUpdateContactAction
import fr.ixneria.dmp.patient.network.dto.DMPDataMobile
import fr.ixneria.dmp.ui.utils.ContactType

/**
 * The action of the contact list (graph settings_navigation, destination contactListFragment).
 */
object ContactListFragmentDirections {
    fun actionToContactUpdate(contactData: DMPDataMobile?, type: ContactType): NavDirections = ToUpdateContactAction(contactData, type, null)
}
