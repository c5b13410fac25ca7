/*
 * Renders one document's content in a layout whose root children include a text view, an image
 * view, a PDF view and a web view. Every display method first hides all root children, then fills
 * and shows the view for its format, so only one is visible at a time. Parents call these methods
 * once the view exists, since they use requireView.
 */
package fr.ixneria.dmp.ui.fragments.documents

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.pdf.ui.CompositeDrawListener
import app.pdf.ui.PageIndicatorView
import app.pdf.ui.PageZoomManager
import com.github.barteksc.pdfviewer.PDFView
import fr.ixneria.dmp.R
import fr.ixneria.dmp.commons.ui.managers.PdfBorderPainter

/**
 * Shows a document's content in the view of its format: text, image, PDF or HTML. Its parent
 * (details or full screen) chooses what to show.
 */
class DocumentViewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_document_view, container, false)

    fun displayJpegDocument(data: ByteArray) {
        hideEverything()
        requireView().findViewById<ImageView>(R.id.documentDetailsImageView).apply {
            // decodeByteArray returns null for bytes it cannot decode, which leaves the image view
            // empty but still visible.
            setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.size))
            visibility = View.VISIBLE
        }
    }

    fun displayPdfDocument(data: ByteArray, isFullScreen: Boolean, width: Float) {
        hideEverything()
        val pdfView = requireView().findViewById<PDFView>(R.id.documentDetailsPdfView)
        pdfView.visibility = View.VISIBLE
        val onDraw = CompositeDrawListener()
        // The border painter is always added. In full screen a zoom manager is chained as well,
        // and both receive each page draw through the composite listener.
        onDraw.listeners.add(PdfBorderPainter(pdfView, ContextCompat.getColor(requireContext(), R.color.inactive), isFullScreen))
        if (isFullScreen) {
            onDraw.listeners.add(PageZoomManager(pdfView))
        }
        // Builds the PDF view from the raw bytes with the composite draw listener and a page
        // indicator as scroll handle, then starts loading.
        pdfView.fromBytes(data).onDraw(onDraw).scrollHandle(PageIndicatorView(pdfView, false)).load()
        // Outside full screen, a positive width fixes the view's height in pixels, truncated:
        // width 720.6 gives height 720. Full screen, or a width of 0 or less, keeps the layout
        // height.
        if (!isFullScreen && width > 0) {
            pdfView.layoutParams.height = width.toInt()
        }
    }

    fun displayHtmlDocument(html: String) {
        hideEverything()
        requireView().findViewById<WebView>(R.id.documentDetailsWebView).apply {
            visibility = View.VISIBLE
            // The markup is sent base64-encoded from its UTF-8 bytes, so characters such as # or %
            // are not read as URL syntax by loadData.
            loadData(Base64.encodeToString(html.toByteArray(), Base64.NO_PADDING), "text/html; charset=utf-8", "base64")
        }
    }

    /** A fixed height of [heightDp] for the content. */
    fun setFixedHeight(activity: Activity, heightDp: Int) {
        // Converts dp to pixels by screen density, truncated toward zero: 300 dp at density 2.0
        // gives 600 px.
        requireView().layoutParams.height =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp.toFloat(), activity.resources.displayMetrics).toInt()
        requireView().requestLayout()
    }

    fun hideEverything() {
        // Returns without change when there is no view yet or the root is not a ViewGroup.
        val root = view as? ViewGroup ?: return
        for (i in 0 until root.childCount) {
            root.getChildAt(i).visibility = View.GONE
        }
    }

    /** Empty again, before another version is shown. */
    fun reset() {
        // Only the text and the image are emptied; the PDF and web views keep their content while
        // hidden.
        hideEverything()
        requireView().findViewById<TextView>(R.id.documentDetailsTextView).text = ""
        requireView().findViewById<ImageView>(R.id.documentDetailsImageView).setImageDrawable(null)
    }
}
