/*
 * Previews a picked image file before it is attached. The path comes from the navigation
 * arguments, and the bitmap is decoded off the main thread and handed to a callback built from
 * this fragment. A note appears when the arguments say the image was converted or compressed.
 * Validate returns the path to the host activity under the extra "file" and finishes it; cancel
 * acts as the back button.
 */
package fr.ixneria.dmp.ui.fragments.documents

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.ui.documentnav.ImagePreviewBitmapCallback
import app.ui.documentnav.ImagePreviewFragmentArgs
import fr.ixneria.dmp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The image about to be attached, with a word when it was converted or compressed: Validate hands
 * its path back to the form ("file"), Cancel goes back (to the camera, or to the files).
 */
class ImagePreviewFragment : Fragment() {

    private val args: ImagePreviewFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_image_preview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val path = args.fileUrl
        // The unchecked cast lets the callback be used as a function of a nullable bitmap.
        @Suppress("UNCHECKED_CAST")
        loadImage(path, ImagePreviewBitmapCallback(this) as (Bitmap?) -> Unit)
        view.findViewById<TextView>(R.id.compressionTextView).run {
            when {
                // Converted takes precedence: when both flags are true, only the converted text is
                // shown.
                args.isConverted -> setText(R.string.preview_converted)
                args.isCompressed -> setText(R.string.preview_compressed)
            }
            visibility = if (args.isConverted || args.isCompressed) View.VISIBLE else View.GONE
        }
        view.findViewById<View>(R.id.validateButton).setOnClickListener {
            // The host activity's caller receives RESULT_OK with the path; finishing ends the host
            // activity itself.
            requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("file", path))
            requireActivity().finish()
        }
        view.findViewById<View>(R.id.cancelButton).setOnClickListener { requireActivity().onBackPressed() }
    }

    private fun loadImage(path: String?, onLoaded: (Bitmap?) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Decoding runs on the IO dispatcher and the callback on the lifecycle scope's main
            // thread. A null path or an undecodable file yields null, and destroying the view
            // cancels the coroutine.
            onLoaded(withContext(Dispatchers.IO) { path?.let { BitmapFactory.decodeFile(it) } })
        }
    }
}
