/*
 * Loads one structure for the national id taken from the navigation arguments, through
 * ESViewModel, and draws what comes back. A success hides the error layout, puts the name in the
 * toolbar and rebuilds one StructureView per site. An error goes to handleRequestError, whose
 * lambda shows the error layout. The loading LiveData drives the loading view through
 * LoadingCallback, and the retry button calls loadStructure again.
 */
package fr.ixneria.dmp.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.home.ui.ESFragmentArgs
import app.home.ui.HideProgressLambda
import app.ui.state.ESState
import app.ui.structure.StructureView
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.viewmodels.ESViewModel
import kotlinx.android.synthetic.main.fragment_structure.*

/**
 * A structure (establishment) from its national id: its name and one view per site.
 */
class ESFragment : BaseFragment() {

    private val args: ESFragmentArgs by navArgs()
    private val mViewModel by viewModels<ESViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_structure, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The id is set before the first loadStructure call below.
        mViewModel.authorId = args.nationalId
        mViewModel.isLoading.observe(viewLifecycleOwner, LoadingCallback(this))
        mViewModel.healthWorkerState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is ESState.Success -> {
                    esErrorLayout.visibility = View.GONE
                    toolbarView?.title = state.response.name
                    // Clears the views of an earlier success, so that a retry does not add the
                    // sites a second time.
                    structureContainer.removeAllViews()
                    // A null site list leaves the container empty, with only the name shown.
                    state.response.structureDatas?.forEach {
                        structureContainer.addView(StructureView(requireContext()).apply { setAuthor(it) })
                    }
                }
                is ESState.Error -> handleRequestError(state.cause) { esErrorLayout.visibility = View.VISIBLE }
            }
        })
        mViewModel.loadStructure()
    }

    override fun setupClickListener() {
        super.setupClickListener()
        // A retry hides the error layout only once a Success state arrives.
        btStructureRetry.setOnClickListener { mViewModel.loadStructure() }
    }

    /**
     * Shows the loading view while the structure loads, and hides it when it is done.
     */
    class LoadingCallback(@JvmField val fragment: ESFragment) : Observer<Boolean> {
        override fun onChanged(loading: Boolean) {
            // Showing goes through the companion helper; hiding is handed to HideProgressLambda,
            // which is given this observer.
            if (loading) setLoadingVisible(fragment, true) else HideProgressLambda(this).invoke()
        }
    }

    companion object {
        /**
         * Gives LoadingCallback, a nested class that holds the fragment, a static way to reach the
         * fragment's loading view.
         */
        @JvmStatic
        fun setLoadingVisible(fragment: ESFragment, visible: Boolean) = fragment.setLoadingViewVisible(visible)
    }
}
