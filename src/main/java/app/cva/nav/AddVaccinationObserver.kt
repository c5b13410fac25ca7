/*
 * Reacts to each save-vaccination state emitted to the add-vaccination screen. The save button is
 * re-enabled first. An error then goes to the shared request-error handler, and a duplicate shows
 * an info popup. A success either opens the saved vaccination's details or closes the add screen
 * through the host activity, depending on the view model's isInCvaDetailsFragment flag.
 */
package app.cva.nav

import android.widget.Button
import androidx.lifecycle.Observer
import app.navigation.ResourceIds
import app.ui.state.AddVaccinationState
import app.ui.state.AddVaccinationState.AlreadyExistsError as AddVaccinationDuplicateState
import app.ui.state.AddVaccinationState.Error as AddVaccinationErrorState
import app.ui.state.AddVaccinationState.Success as AddVaccinationSuccessState
import app.cva.nav.ToCvaDetailAction as CvaDetailsDirections
import androidx.navigation.fragment.NavHostFragment
import fr.ixneria.dmp.R
import fr.ixneria.dmp.ui.activities.DefaultActivity
import fr.ixneria.dmp.ui.fragments.cva.AddVaccinationFragment
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.utils.newInfoPopup

class AddVaccinationObserver<T>(private val fragment: AddVaccinationFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // Update UI.
        val state = t as AddVaccinationState?
        val saveBtn = fragment.requireView().findViewById<Button>(ResourceIds.validateAddVaccination).apply {
            // This runs before the state check, so the button becomes clickable again on every
            // emission, even a null state that matches no branch.
            isClickable = true
        }

        when (state) {
            is AddVaccinationErrorState -> {
                fragment.handleRequestError(state.cause)
            }
            is AddVaccinationDuplicateState -> {
                // When the fragment is detached and has no context, no popup is shown.
                fragment.context?.let { context ->
                    context.newInfoPopup(
                        fragment.getString(R.string.cva_already_exists_error_title),
                        fragment.getString(R.string.cva_already_exists_error_msg)
                    )
                }
            }
            is AddVaccinationSuccessState -> {
                if (fragment.mViewModel.isInCvaDetailsFragment) {
                    // Navigate to the details of the saved vaccination
                    NavHostFragment.findNavController(fragment).navigate(CvaDetailsDirections(state.vaccination, null))
                } else {
                    (fragment.activity as? DefaultActivity)?.closeAddVaccinationFragment(true)
                }
            }
        }
    }
}
