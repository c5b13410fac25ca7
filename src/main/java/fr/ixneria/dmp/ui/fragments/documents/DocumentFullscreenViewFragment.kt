/*
 * Shows the document already held by the details screen across the whole screen. It reads the
 * bytes, HTML and format from the activity-scoped DocumentDetailsViewModel instead of loading them
 * again, and renders them through a child DocumentViewFragment in full-screen mode. After the
 * child is attached, a runnable built from this fragment is posted to the view's queue, and the
 * close button navigates up.
 */
package fr.ixneria.dmp.ui.fragments.documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.ui.documentnav.DocumentFullscreenRefreshRunnable
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.document.cda.DocumentFormat
import fr.ixneria.dmp.ui.viewmodels.DocumentDetailsViewModel

/**
 * The document of the details screen on the whole screen, from the content the details kept.
 */
class DocumentFullscreenViewFragment : BaseFragment() {

    private val viewModel: DocumentDetailsViewModel by activityViewModels()
    private val documentView = DocumentViewFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_document_fullscreen, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // commitNow attaches the child synchronously, so its view exists before refresh calls its
        // display methods, which rely on requireView.
        childFragmentManager.beginTransaction().replace(R.id.document_fragment_container, documentView).commitNow()
        // Records in the shared view model that the full-screen view was opened.
        viewModel.wasFullScreen = true
        view.post(DocumentFullscreenRefreshRunnable(this))
    }

    override fun setupClickListener() {
        requireView().findViewById<ImageButton>(R.id.quitFullScreen).setOnClickListener { findNavController().navigateUp() }
    }

    override fun refresh() {
        // A posted callback can run after the view is destroyed, so refresh does nothing then.
        if (view == null) return
        val data = viewModel.fullscreenDocData
        val html = viewModel.fullscreenDocHtml
        // Cases are tried in order. JPEG is chosen only when bytes exist; otherwise HTML wins over
        // bytes; remaining bytes are shown as PDF in full-screen mode with width 0, so no fixed
        // height is set. When both data and HTML are null, nothing is displayed.
        when {
            viewModel.fullscreenDocFormat == DocumentFormat.JPEG && data != null -> documentView.displayJpegDocument(data)
            html != null -> documentView.displayHtmlDocument(html)
            data != null -> documentView.displayPdfDocument(data, true, 0f)
        }
    }

    companion object {
        /**
         * Exposes refresh to Java code as a static method taking the fragment.
         */
        @JvmStatic
        fun refresh(fragment: DocumentFullscreenViewFragment) = fragment.refresh()
    }
}
