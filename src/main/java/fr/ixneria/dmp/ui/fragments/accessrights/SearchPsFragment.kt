/*
 * Collects a first name, a last name and a profession, then asks the activity-scoped view model to
 * search. Field values are copied back from that view model each time the view is made, so they
 * survive the trip to the results screen. The professions list is loaded once and then reused. The
 * search state chooses between the results screen, an info popup for too many results and the
 * error handling.
 */
package fr.ixneria.dmp.ui.fragments.accessrights

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.form.validation.FormValidator
import app.ui.navigation.searchps.BlockSearchObserver
import app.ui.navigation.searchps.PsRegexTextWatcher
import app.ui.state2.LoadJobsState
import app.ui.state2.SearchPSState
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.utils.newInfoPopup
import fr.ixneria.dmp.ui.viewmodels.settings.SearchPsViewModel
import kotlinx.android.synthetic.main.fragment_search_ps.*

/**
 * Search of a health professional by name and profession. The view model is the activity's, which
 * resets its fields when the user leaves this screen; the results screen reads them.
 */
class SearchPsFragment : BaseFragment() {

    // Shared with the results screen, which reads the results from the same instance.
    private val mViewModel by activityViewModels<SearchPsViewModel>()
    private val formValidator = FormValidator()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_search_ps, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Refills the fields from the view model, for example on coming back from the results.
        etLastName.setText(mViewModel.lastName)
        etFirstName.setText(mViewModel.firstName)
        // The guards come after the form's own watchers: a guard moves itself to the end of the
        // field's watchers at each change, which would make the field skip the next one.
        formValidator.addField(inputLayoutLastName)
        formValidator.addField(inputLayoutFirstName)
        etLastName.addTextChangedListener(PsRegexTextWatcher(etLastName))
        etFirstName.addTextChangedListener(PsRegexTextWatcher(etFirstName))
        formValidator.mandatoryFilledEvent.observe(viewLifecycleOwner, BlockSearchObserver<Any>(this))

        mViewModel.isLoading.observe(viewLifecycleOwner, Observer { setLoadingViewVisible(it) })
        mViewModel.loadJobsState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is LoadJobsState.HasProfessions -> showJobs()
                is LoadJobsState.Error -> handleRequestError(state.cause)
            }
        })
        // Too many results shows an untitled popup and keeps the user here to narrow the search.
        mViewModel.searchPSState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is SearchPSState.Success -> findNavController().navigate(ActionOnlyNavDirections(R.id.toResult))
                is SearchPSState.TooManyResults -> context?.newInfoPopup(null, getString(R.string.search_ps_too_many))
                is SearchPSState.Error -> handleRequestError(state.cause)
            }
        })

        // With no professions yet, they are loaded and shown when HasProfessions arrives;
        // otherwise the kept list is shown at once.
        if (mViewModel.jobs == null) mViewModel.loadJobs() else showJobs()
    }

    private fun showJobs() {
        // Nothing can be shown until the professions are loaded.
        val jobs = mViewModel.jobs ?: return
        autoCompleteJob.setAdapter(ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, jobs))
        // The saved profession wins, and with none saved the first of the list is shown. Passing
        // false keeps the text from filtering and opening the dropdown.
        autoCompleteJob.setText(if (mViewModel.jobName.isEmpty()) jobs.first().professionName else mViewModel.jobName, false)
    }

    override fun setupClickListener() {
        super.setupClickListener()
        blockSearch.setOnClickListener {
            hideKeyboard()
            // The names are trimmed, while the profession is sent as displayed.
            mViewModel.searchPS(etFirstName.text.toString().trim(), etLastName.text.toString().trim(), autoCompleteJob.text.toString(), "")
        }
        blockCancel.setOnClickListener {
            // Clearing before leaving makes the next search start with empty fields.
            mViewModel.resetAllField()
            findNavController().navigateUp()
        }
    }
}
