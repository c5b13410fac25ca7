package fr.ixneria.dmp.ui.fragments.cva

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.ui.state.CvaViewModel
import com.google.android.material.button.MaterialButtonToggleGroup
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import s.a.a.l.cva.Priority

/**
 * The booklet's grouping: by month or by disease. A choice is written at once to the booklet's
 * view model (shared through the booklet's graph) and the list comes back regrouped.
 */
class CvaFilterFragment : BaseFragment() {
    private val viewModel: CvaViewModel by navGraphViewModels(R.id.cva_navigation)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_cva_filter, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val group = requireView().findViewById<MaterialButtonToggleGroup>(R.id.toggleGroup)
        group.check(if (viewModel.filter.priority == Priority.PRIORITY_PATHOLOGY) R.id.btCvaFilterPathology else R.id.btCvaFilterMonth)
        group.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                viewModel.filter.priority =
                    if (checkedId == R.id.btCvaFilterPathology) Priority.PRIORITY_PATHOLOGY else Priority.PRIORITY_MONTH
                findNavController().popBackStack()
            }
        }
    }
}
