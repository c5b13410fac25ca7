/*
 * Shows the patient's contact sections from the activity-scoped WillAndRightViewModel.
 * onActivityCreated observes two states, then starts loadContacts. The will-and-rights state fills
 * the emergency, trusted, helping and helped sections, and the legal-representative state fills
 * the legal section. Each Error goes to handleRequestError with a handler that switches its
 * sections to their error views. Every bind step hides the section's loader and error view, then
 * chooses between its cards and its empty text. The fifteen clickable views share
 * ContactListClickListener and are told apart by their index in one list.
 */
package fr.ixneria.dmp.ui.fragments.contactlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import app.contacts.ui.HelpedContactClickListener
import app.contacts.ui.HelpingContactClickListener
import app.contacts.ui.HideContactSectionsAction
import app.contacts.ui.HideLegalContactAction
import app.ui.state2.LegalRepState
import app.ui.state2.SettingsState
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.commons.ui.DmpCardView
import fr.ixneria.dmp.patient.network.dto.DMPDataMobile
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.viewmodels.settings.Contacts
import fr.ixneria.dmp.ui.viewmodels.settings.WillAndRightViewModel
import kotlinx.android.synthetic.main.fragment_contact_list.*

/**
 * The patient's contacts by section: up to three emergency contacts, the legal representative,
 * the trusted person, helping and helped contacts. Each section shows its loader, its contacts
 * or its empty text, its add button, or its error view with a retry.
 */
class ContactListFragment : BaseFragment() {

    // activityViewModels returns the instance shared with any fragment of the same activity, such
    // as ContactUpdateFragment, which uses the same delegate.
    val mViewModel: WillAndRightViewModel by activityViewModels()

    // Read again on every access, so binds always see the view model's current contacts.
    val mContacts: Contacts
        get() = mViewModel.contacts

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_contact_list, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A null error cause falls back to OTHERERROR before handleRequestError is called.
        mViewModel.willAndRightState.observe(viewLifecycleOwner) {
            when (it) {
                is SettingsState.Success -> bindWillAndRights()
                is SettingsState.Error -> handleRequestError(it.cause ?: fr.ixneria.dmp.network.models.RequestFailedCause.OTHERERROR, ContactsErrorHandler())
            }
        }
        mViewModel.legalRepState.observe(viewLifecycleOwner) {
            when (it) {
                is LegalRepState.Success -> bindLegalRepresentative()
                is LegalRepState.Error -> handleRequestError(it.cause, LegalContactErrorHandler())
            }
        }
        // Called after both observers are registered. Each onActivityCreated loads the contacts
        // again.
        mViewModel.loadContacts()
    }

    override fun setupClickListener() {
        super.setupClickListener()
        // Each view's position in this list is the index ContactListClickListener receives:
        // helpedContactRefresh is 0, emergencyContact1 is 1, and so on. Reordering or inserting
        // changes which action a view triggers.
        listOf(helpedContactRefresh, emergencyContact1, emergencyContact2, emergencyContact3, legalContact, trustedContact,
                emergencyContactAdd, legalContactAdd, trustedContactAdd, helpingContactAdd, helpedContactAdd,
                emergencyContactRefresh, legalContactRefresh, trustedContactRefresh, helpingContactRefresh)
                .forEachIndexed { index, view -> view.setOnClickListener(ContactListClickListener(index, this)) }
    }

    private fun bindWillAndRights() {
        val emergency = mContacts.emergencyPersons
        // There are three fixed cards. With two emergency contacts, cards 0 and 1 are shown and
        // bound and card 2 is hidden. Contacts beyond the third get no card.
        listOf(emergencyContact1, emergencyContact2, emergencyContact3).forEachIndexed { index, card ->
            card.visibility = if (index < emergency.size) VISIBLE else GONE
            emergency.getOrNull(index)?.let { bind(card, it) }
        }
        emergencyProgressBar.visibility = GONE
        emergencyContactErrorView.visibility = GONE
        emergencyContactEmpty.visibility = if (emergency.isEmpty()) VISIBLE else GONE
        // The add button stays until the three cards are used and hides at a size of 3 or more.
        emergencyContactAdd.visibility = if (emergency.size < 3) VISIBLE else GONE

        // Only the first trusted person is shown, and adding one is offered only when there is
        // none.
        val trusted = mContacts.trustedPersons.firstOrNull()
        trusted?.let { bind(trustedContact, it) }
        trustedContact.visibility = if (trusted != null) VISIBLE else GONE
        trustedProgressBar.visibility = GONE
        trustedContactErrorView.visibility = GONE
        trustedContactEmpty.visibility = if (trusted == null) VISIBLE else GONE
        trustedContactAdd.visibility = if (trusted == null) VISIBLE else GONE

        // The helping and helped sections have no cap: one card is built per person, and their add
        // button always shows.
        bindList(mContacts.helpingPersons, helpingContactLayout, helpingContactEmpty, helpingProgressBar, helpingContactErrorView, helpingContactAdd) {
            HelpingContactClickListener(this, it)
        }
        bindList(mContacts.helpedPersons, helpedContactLayout, helpedContactEmpty, helpedProgressBar, helpedContactErrorView, helpedContactAdd) {
            HelpedContactClickListener(this, it)
        }
    }

    private fun bindList(persons: List<DMPDataMobile>, layout: LinearLayout, empty: View, progress: View, error: View, add: View,
                         listener: (DMPDataMobile) -> View.OnClickListener) {
        // Removing the old cards first keeps a rebind from stacking a second set of cards.
        layout.removeAllViews()
        persons.forEach { person ->
            layout.addView(DmpCardView(requireContext()).also {
                bind(it, person)
                // Each card's listener is built for its own person.
                it.setOnClickListener(listener(person))
            })
        }
        layout.visibility = if (persons.isEmpty()) GONE else VISIBLE
        empty.visibility = if (persons.isEmpty()) VISIBLE else GONE
        progress.visibility = GONE
        error.visibility = GONE
        add.visibility = VISIBLE
    }

    private fun bindLegalRepresentative() {
        val legal = mContacts.legalRepresentative
        // A null representative leaves the card unbound and hidden, and shows the empty text and
        // the add button.
        legal?.let { bind(legalContact, it) }
        legalContact.visibility = if (legal != null) VISIBLE else GONE
        legalProgressBar.visibility = GONE
        legalContactErrorView.visibility = GONE
        legalContactEmpty.visibility = if (legal == null) VISIBLE else GONE
        legalContactAdd.visibility = if (legal == null) VISIBLE else GONE
    }

    private fun bind(card: DmpCardView, contact: DMPDataMobile) {
        // Null and empty parts are dropped before joining, and the last name is uppercased. For
        // example, civility null, first name "a" and last name "b" give "a B".
        card.setTitle(listOf(contact.civility, contact.firstName, contact.lastName?.uppercase()).filterNot { it.isNullOrEmpty() }.joinToString(" "))
        card.setInfo(contact.tieDisplay)
        // An empty mobile number counts as absent, so the landline is used instead. For example,
        // mobile "", landline "L" and email "E" give "L - E"; with no phone at all, only "E".
        card.setInfo2(listOf(contact.mobilePhone?.ifEmpty { null } ?: contact.landlinePhone, contact.email).filterNot { it.isNullOrEmpty() }.joinToString(" - "))
    }

    /** The will-and-rights load failed: the sections it fills show their error view. */
    inner class ContactsErrorHandler : () -> Unit {
        @JvmField
        val fragment = this@ContactListFragment

        override fun invoke() {
            HideContactSectionsAction(this).invoke()
        }
    }

    /** The legal representative's load failed: its section shows its error view. */
    inner class LegalContactErrorHandler : () -> Unit {
        @JvmField
        val fragment = this@ContactListFragment

        override fun invoke() {
            HideLegalContactAction(this).invoke()
        }
    }

    companion object {
        /** The emergency section, filled by the same load as the others, shows its error view. */
        @JvmStatic
        fun resetSections(fragment: ContactListFragment) = with(fragment) {
            // Every emergency view except the error view is hidden, so only the retry remains in
            // that section.
            listOf(emergencyContact1, emergencyContact2, emergencyContact3, emergencyContactEmpty, emergencyProgressBar, emergencyContactAdd)
                    .forEach { it.visibility = GONE }
            emergencyContactErrorView.visibility = VISIBLE
        }
    }
}
