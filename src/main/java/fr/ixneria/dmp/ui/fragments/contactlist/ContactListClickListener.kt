/*
 * Maps a fixed button index to one action on a ContactListFragment. Indexes 1 to 10 open the
 * contact update screen, and indexes 0 and 11 to 14 put one contact section back into its loading
 * state and ask the view model to reload it. Each branch casts target to ContactListFragment, so
 * the listener works only when it was built with that fragment, and the later lines of a branch
 * reuse that cast through a smart cast. A reload branch hides the section's content, empty, error
 * and add views and shows its progress bar before the call, so the section shows only the spinner
 * until the view model reports back.
 */
package fr.ixneria.dmp.ui.fragments.contactlist

import android.view.View
import android.view.View.GONE
import android.view.View.OnClickListener
import android.view.View.VISIBLE
import fr.ixneria.dmp.ui.utils.ContactType
import androidx.navigation.fragment.NavHostFragment
import kotlinx.android.synthetic.main.fragment_contact_list.*

/**
 * Click handler shared by the contact list's buttons; [index] selects the action to run on [target].
 */
class ContactListClickListener(private val index: Int, private val target: Any?) : OnClickListener {

    override fun onClick(v: View) {
        // The clicked view v is never read; the action depends only on the index fixed when the
        // listener was built, and any index outside 0 to 14 throws NullPointerException.
        when (index) {
            // Index 0 retries the helped section with the same retryLoadWillAndRights call that
            // the emergency, trusted and helping retries use.
            0 -> {
                (target as ContactListFragment).helpedContactLayout.visibility = GONE
                target.helpedContactEmpty.visibility = GONE
                target.helpedProgressBar.visibility = VISIBLE
                target.helpedContactErrorView.visibility = GONE
                target.helpedContactAdd.visibility = GONE
                target.mViewModel.retryLoadWillAndRights()
            }

            // Indexes 1 to 3 edit the first, second and third emergency person, so
            // emergencyPersons must be long enough for the element read; for example, index 3
            // reads element 2 and needs a list of three.
            1 -> {
                NavHostFragment.findNavController(target as ContactListFragment).navigate(
                    ContactListFragmentDirections.actionToContactUpdate(
                        target.mContacts.emergencyPersons[0],
                        ContactType.EMERGENCY
                    )
                )
            }

            2 -> {
                NavHostFragment.findNavController(target as ContactListFragment).navigate(
                    ContactListFragmentDirections.actionToContactUpdate(
                        target.mContacts.emergencyPersons[1],
                        ContactType.EMERGENCY
                    )
                )
            }

            3 -> {
                NavHostFragment.findNavController(target as ContactListFragment).navigate(
                    ContactListFragmentDirections.actionToContactUpdate(
                        target.mContacts.emergencyPersons[2],
                        ContactType.EMERGENCY
                    )
                )
            }

            // Index 4 edits the legal representative and passes mContacts.legalRepresentative as
            // it stands.
            4 -> {
                NavHostFragment.findNavController(target as ContactListFragment).navigate(
                    ContactListFragmentDirections.actionToContactUpdate(
                        target.mContacts.legalRepresentative,
                        ContactType.LEGAL_REPRESENTATIVE
                    )
                )
            }

            // Index 5 edits only the first trusted person, so trustedPersons must not be empty.
            5 -> {
                NavHostFragment.findNavController(target as ContactListFragment).navigate(
                    ContactListFragmentDirections.actionToContactUpdate(
                        target.mContacts.trustedPersons[0],
                        ContactType.TRUSTED
                    )
                )
            }

            // Indexes 6 to 10 pass null instead of an existing contact, so only the ContactType
            // tells the update screen which kind of contact it handles.
            6 -> {
                NavHostFragment.findNavController(target as ContactListFragment).navigate(
                    ContactListFragmentDirections.actionToContactUpdate(
                        null,
                        ContactType.EMERGENCY
                    )
                )
            }

            7 -> {
                NavHostFragment.findNavController(target as ContactListFragment).navigate(
                    ContactListFragmentDirections.actionToContactUpdate(
                        null,
                        ContactType.LEGAL_REPRESENTATIVE
                    )
                )
            }

            8 -> {
                NavHostFragment.findNavController(target as ContactListFragment).navigate(
                    ContactListFragmentDirections.actionToContactUpdate(
                        null,
                        ContactType.TRUSTED
                    )
                )
            }

            9 -> {
                NavHostFragment.findNavController(target as ContactListFragment).navigate(
                    ContactListFragmentDirections.actionToContactUpdate(
                        null,
                        ContactType.HELPING
                    )
                )
            }

            10 -> {
                NavHostFragment.findNavController(target as ContactListFragment).navigate(
                    ContactListFragmentDirections.actionToContactUpdate(
                        null,
                        ContactType.HELPED
                    )
                )
            }

            // Index 11 retries the emergency section and hides all three emergency rows, whatever
            // number of contacts was showing.
            11 -> {
                (target as ContactListFragment).emergencyContact1.visibility = GONE
                target.emergencyContact2.visibility = GONE
                target.emergencyContact3.visibility = GONE
                target.emergencyContactEmpty.visibility = GONE
                target.emergencyProgressBar.visibility = VISIBLE
                target.emergencyContactAdd.visibility = GONE
                target.emergencyContactErrorView.visibility = GONE
                target.mViewModel.retryLoadWillAndRights()
            }

            // Index 12 is the only retry that calls retryRepresentative, which matches the legal
            // representative views it resets.
            12 -> {
                (target as ContactListFragment).legalContact.visibility = GONE
                target.legalContactEmpty.visibility = GONE
                target.legalProgressBar.visibility = VISIBLE
                target.legalContactErrorView.visibility = GONE
                target.legalContactAdd.visibility = GONE
                target.mViewModel.retryRepresentative()
            }

            13 -> {
                (target as ContactListFragment).trustedContact.visibility = GONE
                target.trustedContactEmpty.visibility = GONE
                target.trustedProgressBar.visibility = VISIBLE
                target.trustedContactErrorView.visibility = GONE
                target.trustedContactAdd.visibility = GONE
                target.mViewModel.retryLoadWillAndRights()
            }

            14 -> {
                (target as ContactListFragment).helpingContactLayout.visibility = GONE
                target.helpingContactEmpty.visibility = GONE
                target.helpingProgressBar.visibility = VISIBLE
                target.helpingContactErrorView.visibility = GONE
                target.helpingContactAdd.visibility = GONE
                target.mViewModel.retryLoadWillAndRights()
            }

            else -> throw NullPointerException()
        }
    }
}
