package fr.ixneria.dmp.ui.fragments.documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.documentnav.CaptureClickListener
import app.ui.documentnav.ToImagePreviewAction
import fr.ixneria.dmp.R
import fr.ixneria.dmp.ui.viewmodels.CameraActivityViewModel
import java.util.concurrent.Executor

/**
 * The camera screen: the capture button takes a photo into a file, then the preview of that file
 * opens on top (Back from it returns here).
 */
class CameraPickerFragment : Fragment() {

    /** Where the capture's callbacks run: the main thread. */
    @JvmField
    var executor: Executor? = null

    private val cameraViewModel: CameraActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_camera_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        executor = ContextCompat.getMainExecutor(requireContext())
        val imageCapture = ImageCapture.Builder().build()
        view.findViewById<ImageButton>(R.id.captureButton).setOnClickListener(CaptureClickListener(this, imageCapture))
    }

    /** The photo is in [path]: its preview opens over the camera. */
    fun showPreview(path: String) {
        requireView().findViewById<ImageButton>(R.id.captureButton).isEnabled = true
        cameraViewModel.isFromPhoto = true
        val action = ToImagePreviewAction()
        action.arguments["fileUrl"] = path
        val preview = ImagePreviewFragment()
        preview.arguments = action.getArguments()
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.from_left, R.anim.to_left)
            .add(R.id.root, preview, PREVIEW_FRAGMENT)
            .commit()
    }

    companion object {
        const val PREVIEW_FRAGMENT = "previewFragment"
    }
}
