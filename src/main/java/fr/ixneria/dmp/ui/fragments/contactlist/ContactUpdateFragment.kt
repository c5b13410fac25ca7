/*
 * Adds, edits or deletes one contact through a form tied to the activity-scoped
 * WillAndRightViewModel. onActivityCreated takes the contact and its type from the arguments and
 * fills the form only on first creation. It registers the twelve input layouts with the
 * FormValidator, whose event drives ContactSaveObserver, and observes loading and the update
 * state, navigating up on success. Save and cancel share ContactUpdateClickListener, told apart by
 * 0 and 1. Delete asks for confirmation before DeleteContactAction runs. The tie chosen decides
 * whether the free-text tie is shown and mandatory.
 */
package fr.ixneria.dmp.ui.fragments.contactlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.contacts.ui.ContactSaveObserver
import app.contacts.ui.ContactUpdateFragmentArgs
import app.contacts.ui.DeleteContactAction
import app.form.validation.FormValidator
import app.ui.state2.UpdateContactState
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.domain.enumeration.ContactLinks
import fr.ixneria.dmp.patient.network.dto.DMPDataMobile
import fr.ixneria.dmp.ui.utils.ContactType
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.utils.newConfirmPopup
import fr.ixneria.dmp.ui.viewmodels.settings.WillAndRightViewModel
import kotlinx.android.synthetic.main.fragment_contact_update.*

/**
 * Adds, changes or deletes a contact of the type the screen is opened with; the legal
 * representative can't be deleted here.
 */
class ContactUpdateFragment : BaseFragment() {

    val args by navArgs<ContactUpdateFragmentArgs>()

    // activityViewModels gives the same instance as ContactListFragment in the same activity, so
    // its state is what the list reads on return.
    val viewModel: WillAndRightViewModel by activityViewModels()

    val formValidator = FormValidator()

    /** The contact opened, null for a new one. */
    @JvmField
    var contactData: DMPDataMobile? = null

    /** The contact the form is written into when saved. */
    var editedContact: DMPDataMobile? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_contact_update, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        contactData = args.contactData
        // Both fields start on the same object, or both on null for a new contact.
        editedContact = contactData
        autoCompleteCivility.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1,
                resources.getStringArray(R.array.contact_civilities)))
        // Set before populateValues and showTieOther read the tie field.
        autoCompleteTie.contactType = args.type
        // Every change to the tie re-evaluates the free-text tie field.
        autoCompleteTie.doAfterTextChanged { showTieOther() }
        // Only on first creation; after a restore the views keep what the user typed.
        if (savedInstanceState == null) populateValues(this)
        // Also run after a restore, so the free-text field's visibility matches the restored tie.
        showTieOther()
        listOf(inputLayoutCivility, inputLayoutFirstName, inputLayoutLastName, inputLayoutTie, inputLayoutTieOther, inputLayoutStreet,
                inputLayoutZipcode, inputLayoutCity, inputLayoutCountry, inputLayoutCellPhone, inputLayoutLandPhone, inputLayoutEmail)
                .forEach { formValidator.addField(it) }
        formValidator.mandatoryFilledEvent.observe(viewLifecycleOwner, ContactSaveObserver<Boolean>(this))
        // Delete shows only for an existing contact that is not the legal representative.
        deleteButton.visibility = if (contactData != null && args.type != ContactType.LEGAL_REPRESENTATIVE) View.VISIBLE else View.GONE
        viewModel.isLoading.observe(viewLifecycleOwner) { setLoadingViewVisible(it) }
        viewModel.updateContactState.observe(viewLifecycleOwner) {
            // Success returns to the previous screen; an error goes to handleRequestError.
            when (it) {
                is UpdateContactState.Success -> findNavController().navigateUp()
                is UpdateContactState.Error -> handleRequestError(it.cause)
            }
        }
    }

    override fun setupClickListener() {
        super.setupClickListener()
        // 0 marks save and 1 marks cancel for the shared listener.
        contactSave.setOnClickListener(ContactUpdateClickListener(0, this))
        contactCancel.setOnClickListener(ContactUpdateClickListener(1, this))
        deleteButton.setOnClickListener {
            // The contact is deleted only from the confirm callback.
            requireContext().newConfirmPopup(getString(R.string.contact_delete_title), getString(R.string.contact_delete_message),
                    { DeleteContactAction(this).invoke() })
        }
    }

    /** The free-text tie, for an emergency or trusted contact whose tie is "other". */
    private fun showTieOther() {
        // Only emergency and trusted contacts qualify. The tie must be non-blank and its link must
        // be the "other" one. A legal representative never shows the field.
        val other = (args.type == ContactType.EMERGENCY || args.type == ContactType.TRUSTED)
                && autoCompleteTie.text.isNotBlank() && autoCompleteTie.contactLink === ContactLinks.PATIENT_LINK_OTHER
        inputLayoutTieOther.visibility = if (other) View.VISIBLE else View.GONE
        // The mandatory flag follows visibility, so a hidden free-text field never holds up the
        // form.
        inputLayoutTieOther.mandatory = other
    }

    companion object {
        /** Puts the opened contact's values back in the form (empty for a new contact). */
        @JvmStatic
        fun populateValues(fragment: ContactUpdateFragment) = with(fragment) {
            // With a null contact every field is set to null, which leaves a new contact's form
            // empty.
            val contact = contactData
            autoCompleteCivility.setText(contact?.civility, false)
            inputLayoutFirstName.text = contact?.firstName
            inputLayoutLastName.text = contact?.lastName
            autoCompleteTie.show(contact?.tie, contact?.tieDisplay)
            // Filled only when the tie is "other"; otherwise tieDisplay is left to the tie field.
            inputLayoutTieOther.text = if (autoCompleteTie.contactLink === ContactLinks.PATIENT_LINK_OTHER) contact?.tieDisplay else null
            inputLayoutStreet.text = contact?.address
            inputLayoutZipcode.text = contact?.zipCode
            inputLayoutCity.text = contact?.city
            inputLayoutCountry.text = contact?.country
            inputLayoutCellPhone.text = contact?.mobilePhone
            inputLayoutLandPhone.text = contact?.landlinePhone
            inputLayoutEmail.text = contact?.email
        }
    }
}
