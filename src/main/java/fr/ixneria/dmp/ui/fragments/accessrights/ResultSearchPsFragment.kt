/*
 * Shows the professionals held by the activity-scoped search view model, which the search screen
 * filled before navigating here. The list is read once, when the view is made. Quitting clears the
 * search fields and pops the search screen together with this one.
 */
package fr.ixneria.dmp.ui.fragments.accessrights

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.ps.model.PsListCellInfo
import app.ui.access.adapter.PsListAdapter
import app.ui.navigation.searchps.ToHealthWorkerPsAction
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.ui.viewmodels.settings.SearchPsViewModel
import kotlinx.android.synthetic.main.fragment_result_search_ps.*

/**
 * The professionals the last search found; a row opens the health worker.
 */
class ResultSearchPsFragment : BaseFragment() {

    private val mViewModel by activityViewModels<SearchPsViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_result_search_ps, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter takes searchRes as it is at this moment; no observer is set, so the adapter
        // is built again with each new view.
        val adapter = PsListAdapter(mViewModel.searchRes, object : PsListAdapter.OnItemClickListener {
            override fun onItemClick(psListCellInfo: PsListCellInfo) {
                findNavController().navigate(ToHealthWorkerPsAction(psListCellInfo.nationalId, null))
            }
        })
        // The header carries the count: twelve results put 12 into the results string.
        adapter.setHeaderTitle(getString(R.string.search_ps_results, mViewModel.searchRes.size))
        resultsRecyclerView.layoutManager = LinearLayoutManager(context)
        resultsRecyclerView.adapter = adapter
    }

    override fun setupClickListener() {
        super.setupClickListener()
        // Leaves the search altogether: its fields start empty next time.
        quitSearchResults.setOnClickListener {
            mViewModel.resetAllField()
            // Inclusive, so the search screen leaves the stack too and the user lands on the
            // screen below it.
            findNavController().popBackStack(R.id.searchPsFragment, true)
        }
    }
}
