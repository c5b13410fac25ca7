/*
 * Shows a health-record document across the whole screen inside a child DocumentViewFragment, with
 * the activity-scoped HRDocumentDetailsViewModel as its source. Once the child is in place, an
 * updater built from this fragment is posted to the view, and the close button navigates up.
 */
package fr.ixneria.dmp.ui.fragments.documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.ui.documentnav.FullscreenDocUpdater
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.ui.viewmodels.HRDocumentDetailsViewModel

/**
 * A PDF health-record document on the whole screen, from the bytes its list kept.
 */
class HrFullscreenViewFragment : BaseFragment() {

    /**
     * Kept as the raw Lazy delegate in a JVM field so Java code can reach the activity-scoped view
     * model.
     */
    @JvmField
    val viewModelDelegate: Lazy<HRDocumentDetailsViewModel> = activityViewModels()

    lateinit var documentView: DocumentViewFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_document_fullscreen, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reuses a child the fragment manager already restored, for example after rotation,
        // instead of adding a second one. commitNow makes a new child's view ready before the
        // posted updater runs.
        documentView = childFragmentManager.findFragmentById(R.id.document_fragment_container) as? DocumentViewFragment
            ?: DocumentViewFragment().also { childFragmentManager.beginTransaction().add(R.id.document_fragment_container, it).commitNow() }
        view.post(FullscreenDocUpdater(this))
    }

    override fun setupClickListener() {
        requireView().findViewById<ImageButton>(R.id.quitFullScreen).setOnClickListener { findNavController().navigateUp() }
    }
}
