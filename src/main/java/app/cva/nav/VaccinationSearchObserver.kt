/*
 * Drives the vaccination title autocomplete on the add screen from search results. An error opens
 * a two-button dialog whose continue button does nothing and whose cancel button runs the
 * fragment's back action. Results fill and open the dropdown. An empty result puts an error text
 * on the title input layout.
 */
package app.cva.nav

import android.widget.ArrayAdapter
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import androidx.lifecycle.Observer
import app.navigation.ResourceIds
import app.ui.state.AutoCompleteState
import fr.ixneria.dmp.R
import fr.ixneria.dmp.ui.FormTextInputLayout
import fr.ixneria.dmp.ui.fragments.cva.AddVaccinationFragment
import fr.ixneria.dmp.ui.utils.twoButtonDialog

class VaccinationSearchObserver<T>(@JvmField val fragment : AddVaccinationFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val state = t as AutoCompleteState?

        when (state) {
            is AutoCompleteState.Error -> {
                // If the fragment has no context, for example after detaching, no dialog appears.
                fragment.context?.twoButtonDialog(
                    title = fragment.getString(R.string.cva_search_vac_error_title),
                    message = fragment.getString(R.string.cva_search_vac_error_msg),
                    onClicked = {},
                    onCanceled = {
                        fragment.executeBackAction()
                    },
                    buttonText = fragment.getString(R.string.cva_continue_action),
                    buttonCancel = fragment.getString(R.string.cancel)
                )
            }

            is AutoCompleteState.Success -> {
                // Setup AutoComplete input
                val adapter = ArrayAdapter(
                    fragment.requireContext(),
                    R.layout.view_autocomplete_dropdown,
                    android.R.id.text1,
                    state.vaccination
                )

                // A fresh adapter is set on every success, so the previous suggestion list is
                // replaced rather than merged.
                val autoComplete = fragment.requireView().findViewById<MaterialAutoCompleteTextView>(ResourceIds.etVaccinationTitle)
                autoComplete.setAdapter(adapter)
                adapter.notifyDataSetChanged()
                // The suggestions are shown at once after the adapter is swapped.
                autoComplete.showDropDown()
            }

            is AutoCompleteState.NoResult -> {
                // The message is set on the input layout that wraps the title field rather than on
                // the text view itself.
                fragment.requireView().findViewById<FormTextInputLayout>(ResourceIds.inputLayoutTitleVaccination).also { layout ->
                    layout.error = "Aucun r\u00e9sultat pour votre recherche"
                }
            }
        }
    }
}
