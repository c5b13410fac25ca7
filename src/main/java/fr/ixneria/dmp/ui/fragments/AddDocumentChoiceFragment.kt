package fr.ixneria.dmp.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import fr.ixneria.dmp.R
import fr.ixneria.dmp.ui.activities.DefaultActivity
import fr.ixneria.dmp.ui.viewmodels.DefaultActivityViewModel
import kotlinx.android.synthetic.main.fragment_add_document_choice.*

/**
 * The panel the add button opens: add a document or a vaccination. DefaultActivity opens the
 * chosen form and closes this panel.
 */
class AddDocumentChoiceFragment : Fragment() {

    private val activityViewModel: DefaultActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_add_document_choice, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        add_doc.setOnClickListener { activityViewModel.openAddDocument() }
        add_vac.setOnClickListener { activityViewModel.openAddVaccination() }
        // A tap outside the choices closes the panel and puts the add button back.
        view.setOnClickListener { (activity as? DefaultActivity)?.closeAddDocChoiceFragment(true) }
    }
}
