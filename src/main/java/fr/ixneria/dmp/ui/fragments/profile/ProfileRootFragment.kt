/*
 * Abstract fragment that manages a profile photo shown in two parallel sets of views, a main set
 * and a "Setting" set, with its state held in the activity-scoped ProfileRootViewModel. A photo
 * comes either from a camera capture written into a new temp file exposed through FileProvider, or
 * from a gallery pick whose content is copied into a new temp file; either way its path ends up in
 * rootViewModel.currentPhotoPath. When there is no photo, the first letter of the name is drawn as
 * a placeholder. Permission results arrive in onRequestPermissionsResult, and a gallery pick
 * received without storage permission is parked in ProfilePermissions.pendingCallback until
 * request code 3 is answered. Never-ask-again flags in the view model decide whether a dialog
 * leading to the app settings screen is shown, and they are recomputed on return from that screen.
 */
package fr.ixneria.dmp.ui.fragments.profile

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import app.form.validation.FormValidator
import fr.ixneria.dmp.ui.utils.newConfirmPopup
import fr.ixneria.dmp.ui.utils.requireDmpActivity
import fr.ixneria.dmp.ui.utils.twoButtonDialog
import fr.ixneria.dmp.ui.viewmodels.ProfileRootViewModel
import app.ui.profile.ProfilePermissions
import app.ui.profile.WeakFragmentCallback
import kotlinx.android.synthetic.main.fragment_profile_root.*
import permissions.dispatcher.PermissionUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class ProfileRootFragment : BaseFragment() {

    /**
     * Scoped to the activity, so every fragment of that activity reads and writes the same photo
     * path and flags.
     */
    val rootViewModel: ProfileRootViewModel by activityViewModels()

    /**
     * When true, a new photo is loaded into ivProfileSetting, otherwise into ivProfile; the icon
     * and name views of both sets are cleared either way.
     */
    var isSetting = false

    /**
     * Path held before a capture starts, restored on cancel when a photo had already been set.
     */
    private var photoPathBeforeCapture: String? = null

    /**
     * The username field ilAuthUsername is registered with it in onActivityCreated.
     */
    var validator: FormValidator = CreateProfileValidator()

    /**
     * Resets the display after a photo is removed. With isDefault it shows the name's initial (a
     * name "marie" gives "M"), and setUsernameAsImage clears the path; otherwise it shows
     * transparent circles with the camera icon and clears the path to "".
     */
    private fun initPhoto() {

        if (rootViewModel.isDefault) {
            // take(1) on an empty name gives "", which the isNotEmpty check skips, leaving the old
            // display.
            rootViewModel.name.value?.take(1)?.let {
                if (it.isNotEmpty()) setUsernameAsImage(it.toUpperCase(Locale.FRANCE))
            }
        } else {
            context?.let { context ->
                ivProfile.background = ContextCompat.getDrawable(context, R.drawable.dmp_profile_transparent_circle_drawable)
                ivProfileSetting.background = context.getDrawable(R.drawable.dmp_profile_transparent_circle_drawable)
            }
            ivProfile.setImageResource(0)
            ivPhotoIcon.visibility = View.VISIBLE
            tvPhotoName.text = ""
            ivProfileSetting.setImageResource(0)
            ivPhotoIconSetting.visibility = View.VISIBLE
            tvPhotoNameSetting.text = ""
            rootViewModel.currentPhotoPath = ""
        }
    }

    /**
     * Runs only if some activity resolves the capture intent; otherwise nothing happens and the
     * path is left unchanged.
     */
    fun dispatchTakePictureIntent() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            takePictureIntent.resolveActivity(requireActivity().packageManager)?.also {
                // Saved before the path is overwritten with the temp file path, so a cancel in
                // onActivityResult can restore it.
                photoPathBeforeCapture = rootViewModel.currentPhotoPath
                // The prefix is "IMG_" plus the current time in yyyyMMdd_HHmmss form and an
                // underscore; createTempFile adds a unique part before ".jpg". On IOException the
                // result is null, the path keeps its old value and the camera is not launched.
                val photoFile: File? = try {
                    val file = File.createTempFile(
                            "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + "_", /* prefix */
                            ".jpg", /* suffix */
                            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
                    )
                    rootViewModel.currentPhotoPath = file.absolutePath
                    file
                } catch (ex: IOException) {
                    null
                }
                photoFile?.also {
                    rootViewModel.currentPhotoPath = it.absolutePath
                    // The content URI lets the camera app write into this app's external pictures
                    // directory; with EXTRA_OUTPUT set, the image lands in the file at
                    // currentPhotoPath rather than in the result intent.
                    val photoURI: Uri = FileProvider.getUriForFile(
                            requireActivity(),
                            "com.ixneria.android.fileprovider",
                            it
                    )
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
                }
            }
        }
    }

    /**
     * Dispatches on the request codes from the companion object. A capture result shows the file
     * written by the camera, a pick result is copied, and a return from settings recomputes the
     * never-ask-again flags.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            // Loads from the path set in dispatchTakePictureIntent, since the capture result
            // intent carries no image.
            Glide.with(this).load(rootViewModel.currentPhotoPath).circleCrop().into(if (isSetting) ivProfileSetting else ivProfile)
            ivPhotoIconSetting.visibility = View.GONE
            ivPhotoIcon.visibility = View.GONE
            tvPhotoNameSetting.text = ""
            tvPhotoName.text = ""

            // The photo is saved through the view model only for the default profile; other
            // profiles just keep the path.
            if (rootViewModel.isDefault) {
                rootViewModel.savePhoto()
            }

            rootViewModel.isSetPhoto = true
        } else if (requestCode == REQUEST_IMAGE_PICK && resultCode == Activity.RESULT_OK && null != data) {
            // Reading the picked image needs the storage permission
            if (PermissionUtils.hasSelfPermissions(requireActivity(), *ProfilePermissions.STORAGE_PERMISSIONS)) {
                createImageFileFromGallery(data)
            } else {
                // Hold callback
                ProfilePermissions.pendingCallback = WeakFragmentCallback(this, data)
                requestPermissions(ProfilePermissions.STORAGE_PERMISSIONS, 3)
                // Marked as set right away, before the permission answer is known.
                rootViewModel.isSetPhoto = true
            }

        } else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_CANCELED) {
            // On cancel the path is cleared if no photo has been set before, otherwise the earlier
            // path is restored.
            if (!rootViewModel.isSetPhoto) rootViewModel.currentPhotoPath = ""
            else photoPathBeforeCapture?.let { rootViewModel.currentPhotoPath = it }
        } else if (requestCode == REQUEST_APP_SETTING) {
            rootViewModel.setIsNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)
            rootViewModel.setIsNeverAskAgain(Manifest.permission.CAMERA, false)
            if (!PermissionUtils.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                rootViewModel.setIsNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
            }
            if (!PermissionUtils.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)) {
                rootViewModel.setIsNeverAskAgain(Manifest.permission.CAMERA, true)
            }
        }

        rootViewModel.currentPhotoPath
    }

    /**
     * Request code 3 resumes a parked gallery pick, 5 retries the capture, and 4 opens the gallery
     * picker.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        when (requestCode) {
            // Storage permission for the picked gallery image
            3 -> {

                // grant() on the callback saved in onActivityResult finishes the pending copy.
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    ProfilePermissions.pendingCallback?.grant()
                } else {
                    // After a denial, a false rationale means the system will not ask again, so
                    // the settings dialog path is taken.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *ProfilePermissions.STORAGE_PERMISSIONS)) {
                        showStoragePermissionDialog()
                    }
                }
                // Cleared whatever the outcome, so a stale intent is never replayed.
                ProfilePermissions.pendingCallback = null
            }
            // Camera permissions
            5 -> {
                // The capture is retried directly now that the permissions are granted.
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    dispatchTakePictureIntent()
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *ProfilePermissions.CAMERA_PERMISSIONS)) {
                        // The dialog appears only if a flag was already true, and both flags are
                        // then set. The first permanent denial is therefore silent, and a second
                        // one shows the dialog that leads to the app details settings.
                        if (rootViewModel.getIsNeverAskAgain(Manifest.permission.CAMERA) ||
                                rootViewModel.getIsNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        ) {
                            requireContext().twoButtonDialog(
                                    "",
                                    getString(R.string.permission_body_file),
                                    {
                                        val intent = Intent()
                                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                        intent.data = Uri.fromParts("package", requireActivity().packageName, null)
                                        startActivityForResult(intent, REQUEST_APP_SETTING)
                                    },
                                    null,
                                    getString(R.string.permission_ok_popup),
                                    getString(R.string.permission_ko_popup)
                            )
                        }
                        rootViewModel.setIsNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
                        rootViewModel.setIsNeverAskAgain(Manifest.permission.CAMERA, true)
                    }
                }
            }
            // Permission to pick an image
            4 -> {
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    // Picks any image type from external media; the result returns with
                    // REQUEST_IMAGE_PICK.
                    val getPictureIntent = Intent(Intent.ACTION_PICK)
                    getPictureIntent.apply {
                        setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                        startActivityForResult(this, REQUEST_IMAGE_PICK)
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *ProfilePermissions.PICK_IMAGE_PERMISSIONS)) {
                        showStoragePermissionDialog()
                    }
                }
            }
        }
    }

    /**
     * Copies the picked content into a new temp jpg so the view model holds a file path rather
     * than the picker's URI. A null data.data does nothing at all.
     */
    @SuppressLint("Recycle")
    fun createImageFileFromGallery(data: Intent) {
        val selectedImageUri: Uri? = data.data
        if (selectedImageUri != null) {
            val iStream = requireDmpActivity().contentResolver.openInputStream(selectedImageUri)
            // Kept so the path can be rolled back if creating or writing the file throws
            // IOException.
            val pathBeforePick = rootViewModel.currentPhotoPath
            try {
                val outFile = File.createTempFile(
                        "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + "_", /* prefix */
                        ".jpg", /* suffix */
                        requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
                )
                // file path to save
                rootViewModel.currentPhotoPath = outFile.absolutePath
                // use closes the output stream even when the copy throws.
                val fos = FileOutputStream(outFile)

                fos.use {
                    if (iStream != null) {
                        // The copy reads in 1024-byte chunks until read returns -1; a 2500-byte
                        // image is written as 1024, 1024 and 452 bytes. A null input stream leaves
                        // an empty file whose path is still kept.
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        while (true) {
                            val read = iStream.read(buffer)
                            if (read < 0) break
                            fos.write(buffer, 0, read)
                        }
                    }
                }
                rootViewModel.currentPhotoPath = outFile.absolutePath
                Glide.with(this).load(outFile).circleCrop().into(if (isSetting) ivProfileSetting else ivProfile)
                ivPhotoIconSetting.visibility = View.GONE
                ivPhotoIcon.visibility = View.GONE
                tvPhotoNameSetting.text = ""
                tvPhotoName.text = ""

                // As with a capture, only the default profile saves the photo through the view
                // model.
                if (rootViewModel.isDefault) rootViewModel.savePhoto()
                rootViewModel.isSetPhoto = true
            } catch (e: IOException) {
                rootViewModel.currentPhotoPath = pathBeforePick
            } finally {
                // The input stream is closed on success, on IOException and on any other exit.
                iStream?.close()
            }
        }
    }

    /**
     * Shows the text placeholder in both view sets and hides both remove buttons. Clearing the
     * path makes the remove listeners, which check for a non-empty path, do nothing afterwards.
     */
    fun setUsernameAsImage(string: String) {
        context?.let {
            ivProfile.background = ContextCompat.getDrawable(it, R.drawable.dmp_profile_circle_drawable)
            ivProfileSetting.background = it.getDrawable(R.drawable.dmp_profile_circle_drawable)
        }
        ivProfile.setImageResource(0)
        tvPhotoName.visibility = View.VISIBLE
        ivPhotoIcon.visibility = View.GONE
        btRemovePic.visibility = View.INVISIBLE
        tvPhotoName.text = string
        ivProfileSetting.setImageResource(0)
        tvPhotoNameSetting.visibility = View.VISIBLE
        ivPhotoIconSetting.visibility = View.GONE
        btRemovePicSetting.visibility = View.INVISIBLE
        tvPhotoNameSetting.text = string
        ivProfile.contentDescription = string
        ivProfileSetting.contentDescription = string

        rootViewModel.currentPhotoPath = ""
    }

    /**
     * The dialog appears only once the flag is already true, and the flag is then set. The first
     * call is therefore silent and later calls offer the settings screen, whose return is handled
     * under REQUEST_APP_SETTING in onActivityResult.
     */
    fun showStoragePermissionDialog() {
        if (rootViewModel.getIsNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requireContext().twoButtonDialog(
                    "",
                    getString(R.string.permission_body_file),
                    {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.fromParts("package", requireActivity().packageName, null)
                        startActivityForResult(intent, REQUEST_APP_SETTING)
                    },
                    null,
                    getString(R.string.permission_ok_popup),
                    getString(R.string.permission_ko_popup)
            )
        }
        rootViewModel.setIsNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so it stops with the view rather than the
     * fragment.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        validator.addField(ilAuthUsername)

        rootViewModel.title.observe(viewLifecycleOwner, {
            if (it.isNotEmpty())
                tvPhotoTitle.text = it
        })

        rootViewModel.currentPhotoPathObservable.observe(viewLifecycleOwner, {
            // A remove button shows only when a non-empty path exists and isSetPhoto is true; the
            // branch returns btRemovePic so also can copy its visibility to btRemovePicSetting.
            if (!it.isNullOrEmpty() && rootViewModel.isSetPhoto) {
                btRemovePic.visibility = View.VISIBLE
                btRemovePic
            } else {
                btRemovePic.visibility = View.INVISIBLE
                btRemovePic
            }.also {
                btRemovePicSetting.visibility = it.visibility
            }
        })

        // An existing path wins over the name and is loaded into ivProfile only; with no path, the
        // name's first letter becomes the placeholder.
        rootViewModel.name.observe(viewLifecycleOwner, { name ->
            val currentPhotoPath = rootViewModel.currentPhotoPath
            if (!currentPhotoPath.isNullOrEmpty()) {
                Glide.with(this).load(currentPhotoPath).circleCrop().into(ivProfile)
                ivPhotoIcon.visibility = View.GONE
                btRemovePic.visibility = View.VISIBLE
                btRemovePicSetting.visibility = View.VISIBLE
                tvPhotoName.text = ""
            } else if (!name.isNullOrEmpty()) {
                setUsernameAsImage(
                        name.substring(0, 1).toUpperCase(Locale.FRANCE)
                )
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_root, container, false)
    }

    override fun setupClickListener() {
        super.setupClickListener()

        // The remove buttons act only when a path exists. On confirm the display is reset first,
        // then the stored photo is deleted for the default profile.
        btRemovePic.setOnClickListener {
            if (rootViewModel.currentPhotoPath.isNullOrEmpty().not()) {
                context?.let {
                    it.newConfirmPopup(
                            getString(R.string.myconnect_detete_title),
                            getString(R.string.myconnect_delete_message_info),
                            {
                                initPhoto()
                                if (rootViewModel.isDefault) rootViewModel.deletePhoto()
                            }
                    )
                }

            }
        }

        btRemovePicSetting.setOnClickListener {
            if (rootViewModel.currentPhotoPath.isNullOrEmpty().not()) {
                context?.let {
                    it.newConfirmPopup(
                            getString(R.string.myconnect_detete_title),
                            getString(R.string.myconnect_delete_message_info),
                            {
                                initPhoto()
                                if (rootViewModel.isDefault) rootViewModel.deletePhoto()
                            }
                    )
                }

            }
        }

        // The main and Setting buttons share the same camera and gallery handlers.
        btTakePic.setOnClickListener { ProfilePermissions.openCamera(this) }
        btTakePicSetting.setOnClickListener { ProfilePermissions.openCamera(this) }
        btChoosePic.setOnClickListener { ProfilePermissions.pickImage(this) }
        btChoosePicSetting.setOnClickListener { ProfilePermissions.pickImage(this) }
    }

    /**
     * Base field validation runs first; only if it passes is the username checked through
     * rootViewModel.validate, and a failure shows an error on the field.
     */
    inner class CreateProfileValidator : FormValidator() {
        override fun validateAllFields(): Boolean {
            // Custom fields validation
            if (!super.validateAllFields()) {
                return false
            }

            // Additional/Advanced fields validation
            if (!rootViewModel.validate(ilAuthUsername.text)) {
                ilAuthUsername.setErrorHelper(getString(R.string.error_pseudo_already_exist))
                return false
            }

            return true
        }
    }

    /**
     * The three request codes are distinct so onActivityResult can tell results apart; the buffer
     * size sets the chunk length of the gallery copy.
     */
    @Keep
    companion object {
        private const val DEFAULT_BUFFER_SIZE = 1024
        private const val REQUEST_APP_SETTING = 97
        private const val REQUEST_IMAGE_CAPTURE = 99
        private const val REQUEST_IMAGE_PICK = 98
    }
}
