/*
 * Shows the screen where the user confirms closing their record, and reacts to the outcome through
 * a view model shared with the activity. The cancel button navigates back. The close button first
 * shows a confirmation popup, and only its confirm callback starts the request. Two LiveData
 * streams then drive the UI: one toggles the loading view, the other reports the result, where
 * success deletes the account and sends the user to login.
 */
package fr.ixneria.dmp.ui.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.utils.newConfirmPopup
import app.ui.state2.CloseDmpState
import fr.ixneria.dmp.ui.viewmodels.settings.CloseDmpViewModel

class CloseDmpFragment : BaseFragment() {

    /**
     * Scoped to the hosting activity, so this view model and its LiveData outlive this fragment's
     * view.
     */
    private val viewModel: CloseDmpViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_close_dmp, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<Button>(R.id.cancel).setOnClickListener {
            findNavController().navigateUp()
        }

        requireView().findViewById<Button>(R.id.closeDmpButton).setOnClickListener {
            // With no attached context no popup is shown, so the close request cannot start.
            context?.let { context ->
                context.newConfirmPopup(getString(R.string.close_dmp_popup_title), getString(R.string.close_dmp_popup_desc),
                        { viewModel.loadCloseDmp() }
                )
            }
        }

        // Observers are bound to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and re-added when it is recreated.
        viewModel.isLoading.observe(viewLifecycleOwner, Observer { isLoading -> setLoadingViewVisible(isLoading) })

        viewModel.closeDmpState.observe(viewLifecycleOwner, Observer {
            // Only Error and Success are handled; any other state leaves the screen unchanged.
            when (it) {
                is CloseDmpState.Error -> handleRequestError(it.cause)
                is CloseDmpState.Success -> {
                    // The account is deleted before redirecting to login.
                    viewModel.deleteAccount()
                    redirectToLogin()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
