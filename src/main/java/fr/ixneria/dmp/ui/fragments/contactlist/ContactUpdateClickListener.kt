/*
 * Handles the two buttons of a ContactUpdateFragment, chosen by index. Index 0 validates the form,
 * copies it into a contact and saves it, and index 1 calls populateValues and then navigates up.
 * The save path writes its result back to the fragment's editedContact, starting from a new
 * DMPDataMobile(-1) when there is none. It then picks the view model's save method from args.type.
 * Any other index throws NullPointerException, and a target that is not a ContactUpdateFragment
 * fails its cast.
 */
package fr.ixneria.dmp.ui.fragments.contactlist

import android.view.View
import android.view.View.OnClickListener
import fr.ixneria.dmp.domain.enumeration.ContactLinks
import fr.ixneria.dmp.patient.network.dto.DMPDataMobile
import fr.ixneria.dmp.ui.utils.ContactType
import androidx.navigation.fragment.NavHostFragment
import kotlinx.android.synthetic.main.fragment_contact_update.*

class ContactUpdateClickListener(private val index: Int, private val target: Any) : OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                // Shadows the constructor property with the cast fragment for the rest of this
                // branch.
                val target = target as ContactUpdateFragment
                // When validation fails nothing is written or saved, and the keyboard stays open.
                if (target.formValidator.isValid()) {
                    target.editedContact = (target.editedContact ?: DMPDataMobile(-1)).apply {
                        civility = target.inputLayoutCivility.text
                        firstName = target.inputLayoutFirstName.text
                        lastName = target.inputLayoutLastName.text
                        // Tie fields depend on the type: a legal representative gets only a tie
                        // code, helping and helped contacts get code, label and code system, and
                        // the rest take their label from the free-text field when the link is
                        // PATIENT_LINK_OTHER.
                        if (target.args.type === ContactType.LEGAL_REPRESENTATIVE) {
                            tie = target.autoCompleteTie.legalRepLink.code
                        } else if (target.args.type === ContactType.HELPING || target.args.type === ContactType.HELPED) {
                            val hContactLink = target.autoCompleteTie.hContactLink
                            tie = hContactLink.code
                            tieDisplay = target.getString(hContactLink.labelId)
                            tieCodeSystem = hContactLink.codeSystem
                        } else {
                            val contactLink = target.autoCompleteTie.contactLink
                            tie = contactLink.code
                            tieDisplay = if (contactLink === ContactLinks.PATIENT_LINK_OTHER) {
                                target.inputLayoutTieOther.text
                            } else {
                                target.getString(contactLink.labelId)
                            }
                        }
                        address = target.inputLayoutStreet.text
                        city = target.inputLayoutCity.text
                        zipCode = target.inputLayoutZipcode.text
                        country = target.inputLayoutCountry.text
                        // Both phone fields read textWithoutSpaces, while every other field reads
                        // text.
                        mobilePhone = target.inputLayoutCellPhone.textWithoutSpaces
                        landlinePhone = target.inputLayoutLandPhone.textWithoutSpaces
                        email = target.inputLayoutEmail.text
                        // Sets the matching role flag to true, and a legal representative sets
                        // none; no flag is cleared here, so an edited contact keeps any flags it
                        // already had.
                        when (target.args.type) {
                            ContactType.EMERGENCY -> emergencyPerson = true
                            ContactType.LEGAL_REPRESENTATIVE -> Unit
                            ContactType.TRUSTED -> trustedPerson = true
                            ContactType.HELPING -> helpingPerson = true
                            ContactType.HELPED -> helpedPerson = true
                        }
                    }
                    target.apply {
                        val contact = editedContact
                        // The value is copied into a local val so that the null check holds for
                        // the save call, because editedContact is a mutable property.
                        if (contact != null) {
                            when (args.type) {
                                ContactType.EMERGENCY -> viewModel.saveEmergencyContact(contact)
                                ContactType.LEGAL_REPRESENTATIVE -> viewModel.saveLegalRepresentative(contact)
                                ContactType.TRUSTED -> viewModel.saveTrustedContact(contact)
                                ContactType.HELPED -> viewModel.saveHelpedContact(contact)
                                ContactType.HELPING -> viewModel.saveHelpingContact(contact)
                                else -> Unit
                            }
                        }
                        // Runs after the save is requested, whichever type was handled.
                        this.hideKeyboard()
                    }
                }
            }
            1 -> {
                // This bare cast smart-casts target for the two lines that follow.
                target as ContactUpdateFragment
                // populateValues runs before navigateUp, while this fragment is still the current
                // destination.
                ContactUpdateFragment.populateValues(target)
                NavHostFragment.findNavController(target).navigateUp()
            }
            else -> throw NullPointerException()
        }
    }
}
