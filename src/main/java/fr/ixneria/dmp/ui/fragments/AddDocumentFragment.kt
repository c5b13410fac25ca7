/*
 * Shows a form for adding a document or, when the navigation arguments ask for it, editing the
 * latest version of the document held by the activity-level details view model. The title, date,
 * attachment and note fields feed a validator whose mandatory set follows whether the attachment
 * or the note is filled. On save, the values are collected into a DocumentData and handed to
 * AddDocumentViewModel. Attachments come from a bottom sheet that posts an operation code on an
 * activity-scoped view model; this leads to camera or document picker activities behind runtime
 * permission checks, and their results return through onActivityResult into the view model.
 * isUpdate is assigned here only in dontWorryIManageMyTopBar, so that call has to happen before
 * onActivityCreated reads it.
 */
package fr.ixneria.dmp.ui.fragments

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.document.cda.XMLUtils as DocumentUtils
import app.form.validation.FormValidator
import app.home.ui.AddDocumentFragmentArgs
import app.home.ui.DocumentErrorObserver
import app.home.ui.DocumentNameObserver
import app.home.ui.DocumentResultObserver
import app.home.ui.DocumentValidationObserver
import app.home.ui.OpenAppSettingsAction
import app.home.ui.OpenAppSettingsCallback
import com.google.android.material.textfield.TextInputEditText
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.commons.ui.SilentSwitch
import fr.ixneria.dmp.document.cda.DocumentFormat
import fr.ixneria.dmp.document.models.DocumentData
import fr.ixneria.dmp.document.models.DocumentForSearch
import fr.ixneria.dmp.document.models.getComment
import fr.ixneria.dmp.session.Session
import fr.ixneria.dmp.ui.FormTextInputLayout
import fr.ixneria.dmp.ui.activities.CameraActivity
import fr.ixneria.dmp.ui.activities.DefaultActivity
import fr.ixneria.dmp.ui.fragments.documents.PickFileBottomSheetFragment
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.utils.newInfoPopup
import fr.ixneria.dmp.ui.utils.twoButtonDialog
import fr.ixneria.dmp.ui.viewmodels.AddDocumentViewModel
import fr.ixneria.dmp.ui.viewmodels.DocumentDetailsViewModel
import app.ui.state.PreferencePatientState as DocumentUploadState
import fr.ixneria.dmp.ui.viewmodels.PickFileDialogViewModel
import java.util.Calendar
import java.util.GregorianCalendar
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions
import unnamed.SavePreferenceAction

/**
 * PermissionsDispatcher generates the openCameraWithPermissionCheck,
 * openDocumentsWithPermissionCheck and two-argument onRequestPermissionsResult functions used
 * here; the annotated methods are internal so that the generated code can call them.
 */
@RuntimePermissions
class AddDocumentFragment : BaseFragment(), DatePickerDialog.OnDateSetListener {

    /**
     * Read lazily from the fragment's arguments Bundle; isUpdate and contentDocText are the values
     * used here.
     */
    val args: AddDocumentFragmentArgs by navArgs()

    // recuperation ICI de l'instance du viewModel
    private val mViewModel: AddDocumentViewModel by viewModels()
    /**
     * Scoped to the activity, so the bottom sheet, which is shown on the activity's fragment
     * manager, and this fragment share one instance, and a pick made in the sheet reaches the
     * observer below.
     */
    val pickerViewModel: PickFileDialogViewModel by activityViewModels()

    /**
     * Shared at activity level: supplies the document and its parsed XML for edit mode, and stores
     * one never-ask-again flag per permission across calls.
     */
    private val activityViewModel: DocumentDetailsViewModel by activityViewModels()

    /**
     * Created once in onActivityCreated and shown again on each tap of the date field.
     */
    private var datePickerDialog: DatePickerDialog? = null

    @JvmField
    var completePath: String? = null
    /**
     * false means add mode, true means edit mode; it selects the toolbar title, document loading,
     * and how the form is closed.
     */
    var isUpdate = false

    /**
     * Last version of the displayed document, set only by loadDocument; it stays null in add mode
     * and is passed as is to addOrUpdateDocument.
     */
    private var mDocument: DocumentForSearch? = null

    override fun dontWorryIManageMyTopBar(): Boolean {
        // Without an arguments Bundle, args is never read and the form falls back to add mode.
        isUpdate = arguments?.let { args.isUpdate } ?: false
        // si l'on est en modif on utilise la top bar par default
        return !isUpdate
    }

    /**
     * Its field list is cleared and rebuilt each time setupFormValidation runs.
     */
    private val formValidator = AddDocumentValidator()

    private inner class AddDocumentValidator : FormValidator() {
        // Title and date are always required, plus either the attachment or the note. For example,
        // title and date filled, attachment empty and note filled gives true; the same with the
        // note also empty gives false.
        override fun mandatoryFieldsFilled() = requireView().run {
            val isJoinTextNotEmpty = findViewById<FormTextInputLayout>(R.id.inputLayoutJoinDocument).text.isNotEmpty()
            val isTitleTextNotEmpty = findViewById<FormTextInputLayout>(R.id.inputLayoutTitleDocument).text.isNotEmpty()
            val isDateTextNotEmpty = findViewById<FormTextInputLayout>(R.id.inputLayoutDateDocument).text.isNotEmpty()
            val isNoteTextNotEmpty = findViewById<FormTextInputLayout>(R.id.inputLayoutNoteDocument).text.isNotEmpty()
            // Si un champ fichier joint est saisi, alors le champ note n'est plus obligatoire
            if (isJoinTextNotEmpty) {
                isTitleTextNotEmpty && isDateTextNotEmpty && isJoinTextNotEmpty
            } else {
                // Si un champ note est saisi, alors le champ fichier joint n'est plus obligatoire
                isTitleTextNotEmpty && isDateTextNotEmpty && isNoteTextNotEmpty
            }
        }
    }

    // il faut supprimer % si on saisie dans le champs
    private val filter = object : InputFilter {
        // Returning null keeps the inserted text as typed; otherwise every '%' is removed, so
        // pasting "50%off" inserts "50off".
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            if (source?.contains("%") == true) {
                return source.toString().replace("%", "")
            }
            return null
        }
    }

    /**
     * setupFormValidation runs first so the save button's enabled state matches the fields before
     * any input. setIsUpdateDocument is called before its LiveData is observed, so the observer
     * sees the edit-mode value.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupFormValidation()
        if (!isUpdate) {
            getToolbarView()?.setTitle(R.string.menu_add_document)
        }

        // Calendar months are zero-based, and DatePickerDialog uses the same convention, so the
        // dialog opens on today.
        val cal = GregorianCalendar()
        val day = cal[Calendar.DAY_OF_MONTH]
        val month = cal[Calendar.MONTH]
        val year = cal[Calendar.YEAR]

        datePickerDialog = DatePickerDialog(requireActivity(), this@AddDocumentFragment, year, month, day)
        // The info text starts from the view model's isMasked, which is kept in the
        // fragment-scoped view model rather than in the view.
        updateConfidentialInfo(mViewModel.isMasked)

        mViewModel.isLoading.observe(this@AddDocumentFragment) {
            setLoadingViewVisible(it)
        }

        mViewModel.setIsUpdateDocument(isUpdate)
        // In edit mode, loadDocument runs when the value true is delivered.
        mViewModel.isUpdateDocument.observe(this@AddDocumentFragment) {
            if (it) {
                loadDocument()
            }
        }

        // Every toggle stores the choice and updates the info text. Only switching masking on
        // while Session reports the privacy change as not done asks the view model for the
        // preference, and the answer comes back through getPreferenceState.
        requireView().findViewById<SilentSwitch>(R.id.switchDocumentConfident)
            .setOnCheckedChangeListener { _, isChecked ->
                val isChangePrivacy = Session.isChangePrivacyDone()

                // on set la preference du switch
                mViewModel.isMasked = isChecked
                updateConfidentialInfo(isChecked)
                if (isChecked && !isChangePrivacy) {
                    // je set la nouvelle preference
                    mViewModel.getPreference()
                }
            }

        // Errors go to the shared request-error handler. On success, the Session flag is checked
        // again when the answer arrives, and the dialog is shown only if the change is still not
        // done. Other states are ignored.
        mViewModel.getPreferenceState.observe(this@AddDocumentFragment) { uiState ->
            when (uiState) {
                is DocumentUploadState.Error -> {
                    handleRequestError(uiState.cause)
                }

                // in case of success
                is DocumentUploadState.Success -> {
                    if (!Session.isChangePrivacyDone()) {
                        // message de brisedeglace
                        context
                            ?.run {
                                // onClicked gets the action built with isActivate false (kind 0),
                                // and onCanceled gets the one built with true (kind 1). Nothing
                                // happens if the fragment has no context.
                                twoButtonDialog(
                                    title = getString(R.string.dialog_privacy_brisdeglace_title),
                                    message = getString(R.string.dialog_privacy_brisdeglace_message),
                                    onClicked = savePreference(isActivate = false),
                                    onCanceled = savePreference(isActivate = true),
                                    buttonText = getString(R.string.dialog_privacy_brisdeglace_enable),
                                    buttonCancel = getString(R.string.dialog_privacy_brisdeglace_disable)
                                )
                            }
                    }
                }
            }
        }

        // pour ecouter les event du fragment pickFileBottomSheet
        pickerViewModel.whenUserPickFile.observe(this@AddDocumentFragment) { operation ->
            when (operation) {
                // Operation codes come from the bottom sheet, and any other value is ignored. Each
                // path goes through the generated permission check, which calls openCamera or
                // openDocuments only once the permission is granted.
                100 -> openCameraWithPermissionCheck()
                120 -> openDocumentsWithPermissionCheck()
            }
        }

        // Each helper observer receives this fragment, so it can act on the form when its LiveData
        // changes.
        mViewModel.setPreferenceState.observe(this@AddDocumentFragment, DocumentResultObserver(this))

        mViewModel.attachmentPath.observe(this@AddDocumentFragment, DocumentNameObserver<String>(this))

        mViewModel.whenFileCheckStatusChange.observe(this, DocumentErrorObserver(this))

        // A failed upload shows its error and keeps the form; a success closes it.
        mViewModel.addDocumentState.observe(this, DocumentValidationObserver(this))

        // the mandatory fields depend on the attachment and note contents
        requireView().findViewById<TextInputEditText>(R.id.etDocumentJoint).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Rebuilds the validator's field list from the current attachment and note text
                // after every edit.
                setupFormValidation()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        requireView().findViewById<TextInputEditText>(R.id.etDocumentNote).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setupFormValidation()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Setting filters replaces any filters set in the layout. For the title, '%' is removed
        // first and the result is then capped at 128 characters; the note only has '%' removed.
        requireView().findViewById<EditText>(R.id.etDocumentTitle).filters = arrayOf(filter, InputFilter.LengthFilter(128))
        requireView().findViewById<EditText>(R.id.etDocumentNote).filters = arrayOf(filter)

        mViewModel.shouldShowMissingTypeDialog.observe(this@AddDocumentFragment) {
            // Shows the file-type error popup each time the LiveData emits, as long as a context
            // is available.
            context?.run { newInfoPopup(getString(R.string.add_doc_error), getString(R.string.add_doc_type_file_error)) }
            // Nothing was sent: the form can be saved again.
            requireView().findViewById<Button>(R.id.actionValider).isClickable = true
        }
    }

    /**
     * In add mode, this deletes the attachment file held by the view model and asks the host to
     * close the form, but only when the host is a DefaultActivity. In edit mode, it goes back one
     * step in the navigation graph. The cancel button does the same after clearing the fields.
     */
    fun closeFragment() {
        // on supprime le fichier
        if (!isUpdate) {
            mViewModel.deleteAttachmentFile()
            (activity as? DefaultActivity)?.closeAddDocFragment(true)
        } else {
            findNavController().navigateUp()
        }
    }

    /**
     * Returns the same fragment-scoped instance as the companion's getViewModelOf.
     */
    fun getViewModelOf(): AddDocumentViewModel = mViewModel

    /**
     * The dialog's action: with the emergency access not activated, masked documents stay masked
     * in an emergency too (accessMasked true, SavePreferenceAction's kind 0); activated, kind 1.
     */
    private fun savePreference(isActivate: Boolean): () -> Unit {
        // At runtime the cast checks only that the object is a no-argument function; the Unit
        // return type is unchecked. SavePreferenceAction therefore has to implement a
        // zero-parameter function, or this line throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        return SavePreferenceAction(if (isActivate) 1 else 0, this) as () -> Unit
    }


    // Delegates to the code generated by PermissionsDispatcher
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Forwards to the generated two-argument extension, which calls the annotated method when
        // the permission is granted, or the never-ask-again handler otherwise.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    internal fun openCamera() {
        // A successful capture comes back under REQUEST_IMAGE_CAPTURE with the file path in the
        // "file" extra.
        startActivityForResult(Intent(requireContext(), CameraActivity::class.java), REQUEST_IMAGE_CAPTURE)
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    internal fun openDocuments() {
        val galleryIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE)
        galleryIntent.type = "*/*"
        startActivityForResult(galleryIntent, 9999)
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    internal fun setCameraNeverAskAgain() {
        // The settings dialog appears only once the flag is already set. The first call finds
        // false, shows nothing and sets the flag to true; the next call finds true and offers to
        // open the app settings.
        if (activityViewModel.getIsNeverAskAgain(Manifest.permission.CAMERA)) {
            requireContext().run {
                twoButtonDialog("", getString(R.string.permission_body_file), OpenAppSettingsAction(this@AddDocumentFragment) as () -> Unit,
                    null, getString(R.string.permission_ok_popup),
                    getString(R.string.permission_ko_popup)
                )
            }
        }
        activityViewModel.setIsNeverAskAgain(Manifest.permission.CAMERA, true)
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    internal fun setIsExternalStorageNeverAskAgain() {
        // Same pattern as the camera case, but it uses OpenAppSettingsCallback and skips the
        // dialog when the fragment has no context.
        if (activityViewModel.getIsNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            context?.run {
                twoButtonDialog("", getString(R.string.permission_body_file), OpenAppSettingsCallback(this@AddDocumentFragment) as () -> Unit,
                    null, getString(R.string.permission_ok_popup),
                    getString(R.string.permission_ko_popup)
                )
            }
        }
        activityViewModel.setIsNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE, true)
    }

    /**
     * The preview of a checked file; a file shown as it was picked (simple view) counts as coming
     * from the file chooser.
     */
    fun openPreviewFor(
        path: String?,
        isCompress: Boolean,
        isConvert: Boolean,
        isSimpleView: Boolean = false
    ) {
        // The activity's result returns under REQUEST_IMAGE_PREVIEW. A successful result is
        // handled like a capture, while any other result reopens the document picker through the
        // permission check.
        val intent = Intent(requireContext(), CameraActivity::class.java)
        intent.putExtra("isPreview", true)
        intent.putExtra("compression", isCompress)
        intent.putExtra("conversion", isConvert)
        intent.putExtra("file_chooser", isSimpleView)

        intent.putExtra("file", path)
        startActivityForResult(intent, REQUEST_IMAGE_PREVIEW)
    }

    /**
     * Switches the explanation text between the masked and the not-masked message.
     */
    private fun updateConfidentialInfo(isChecked: Boolean) {
        val textError = requireView().findViewById<TextView>(R.id.tvCondifentInfo)
        textError.text = getText(
            if (isChecked) R.string.document_masquer_info
            else R.string.document_none_masquer_info
        )
    }

    private fun loadDocument() {
        // When the shared view model has no last version, mDocument stays null and the fields
        // below are left empty.
        mDocument = activityViewModel.documentForDisplay.lastVersionDocument
        mDocument?.run {
            mViewModel.setDocument(this)
        }

        // The XML is read only when the shared view model reports it as initialized. The XPath
        // uses the h prefix bound by the HL7 namespace context and returns the text of the
        // nonXMLBody, or an empty string when no node matches.
        if (activityViewModel.isXmlDocumentInitialized()) {
            val walker = XPathFactory.newInstance().newXPath()
            walker.namespaceContext = DocumentUtils.Hl7NamespaceContext()
            val docText = walker.compile("//h:ClinicalDocument/h:component/h:nonXMLBody/h:text/text()")
                .evaluate(activityViewModel.xmlDocument.document, XPathConstants.STRING) as String
            mViewModel.setDocumentContent(docText)
        }
        // document content
        var documentTextContent = args.contentDocText
        documentTextContent?.run {
            mViewModel.setDocumentTextContent(this)
        }
        // The text note below uses documentTextContent as it stands when the fields are filled;
        // values the observer receives later only change this local variable.
        mViewModel.documentTextContent.observe(this@AddDocumentFragment) {
            documentTextContent = it
        }

        mDocument?.run {
            with(requireView()) {
                findViewById<TextInputEditText>(R.id.etDocumentTitle).setText(title)

                // Text documents show their body text in the note. Other documents show the
                // reference comment in the note and the attachment extension in the attachment
                // field.
                if (this@run.documentFormat === DocumentFormat.TEXT) {
                    findViewById<TextInputEditText>(R.id.etDocumentNote).setText(documentTextContent)
                } else {
                    findViewById<TextInputEditText>(R.id.etDocumentNote).setText(docRef?.getComment())

                    findViewById<TextInputEditText>(R.id.etDocumentJoint).setText(mViewModel.getAttachmentExtension(this@run))
                }

                findViewById<TextInputEditText>(R.id.etDocumentDate).setText(startDateFullDateFormatted)

                // The info text is set directly here as well, so it matches the loaded isMasked
                // value.
                findViewById<SilentSwitch>(R.id.switchDocumentConfident).setChecked(isMasked, false)
                updateConfidentialInfo(isMasked)
            }
        }
    }

    /**
     * Result of the camera, preview and document picker activities
     * and of the application settings screen
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result codes 99, 98, 97 and 9999 must stay distinct, because the dispatch below is based
        // on them alone.
        super.onActivityResult(requestCode, resultCode, data)
        // The attachment flag is reset for every successful result, before the branches run. Only
        // a new file or URI handled below can bring an attachment back.
        if (resultCode == Activity.RESULT_OK) mViewModel.documentInfo.haveAttachment = false
        when {
            // This branch comes first, so any RESULT_OK result, including one for request 97, is
            // handled here and the later branches do not run.
            resultCode == Activity.RESULT_OK -> {
                setLoadingViewVisible(false)
                when (requestCode) {
                    // si on a recu un un fichier de la part de la galerie od camera on l'envoie à la view model pour lapercu
                    REQUEST_IMAGE_PREVIEW,
                    REQUEST_IMAGE_CAPTURE -> {
                        // Capture and preview both return a path in the "file" extra; a null
                        // Intent or a missing extra leaves the attachment unset.
                        data?.getStringExtra("file")?.run {
                            mViewModel.setAttachment(this)
                        }
                    }
                    9999 -> {
                        // The picked URI goes to the view model, which handles the file from
                        // there.
                        data?.data?.let { uri ->
                            mViewModel.manageImageFromGallery(uri)
                        }
                    }
                }
            }
            // This branch matches on requestCode, whatever the resultCode. It recomputes both
            // never-ask-again flags from the permissions held now, so a grant made in the settings
            // screen clears the flag.
            requestCode == 97 -> {
                activityViewModel.setIsNeverAskAgain(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    !PermissionUtils.hasSelfPermissions(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                )
                activityViewModel.setIsNeverAskAgain(
                    Manifest.permission.CAMERA,
                    !PermissionUtils.hasSelfPermissions(requireActivity(), Manifest.permission.CAMERA)
                )
            }
            else -> {
                // A cancelled or failed preview sends the user back to the document picker. Any
                // other non-OK result is ignored.
                if (requestCode == REQUEST_IMAGE_PREVIEW) {
                    openDocumentsWithPermissionCheck()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container here; the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_add_document, container, false)
    }

    /**
     * The picker month is zero-based, so 1 is added, and values below 10 get a leading zero. For
     * example, day 5 and month index 0 give "05/01/", followed by the year and a trailing space.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val etDocumentDate = requireView().findViewById<EditText>(R.id.etDocumentDate)

        etDocumentDate.setText(
            StringBuilder()
                .append(
                    if (dayOfMonth < 10) "0$dayOfMonth"
                    else dayOfMonth
                )
                .append("/")
                .append(
                    if ((month + 1) < 10) "0${(month + 1)}"
                    else month + 1
                )
                .append("/")
                .append(year)
                .append(" ")
        )
    }

    override fun setupClickListener() {
        super.setupClickListener()
        requireView().findViewById<TextInputEditText>(R.id.etDocumentDate).setOnClickListener {
            hideKeyboard()
            datePickerDialog?.run {
                show()
                // maxDate is set to the current time in milliseconds on every show, so days after
                // today cannot be chosen.
                datePicker.maxDate = Calendar.getInstance().time.time
            }
        }

        requireView().findViewById<TextInputEditText>(R.id.etDocumentJoint).setOnClickListener {
            hideKeyboard()
            // The sheet reports the user's choice through pickerViewModel, which is observed in
            // onActivityCreated.
            val pickFileFragment = PickFileBottomSheetFragment()
            pickFileFragment.show(requireActivity().supportFragmentManager, pickFileFragment.tag)
        }

        // Further taps are ignored once the button is made unclickable. Here only the missing-type
        // popup observer makes it clickable again.
        requireView().findViewById<Button>(R.id.actionValider).setOnClickListener {
            // On ajoute seulement si les champs obligatoires sont remplies
            if (formValidator.validateAllFields()) {
                hideKeyboard()
                requireView().findViewById<Button>(R.id.actionValider).isClickable = false

                // The values are read from the layout wrappers' text, the same source the
                // validator checks.
                val documentData = DocumentData()
                documentData.title = requireView().findViewById<FormTextInputLayout>(R.id.inputLayoutTitleDocument).text
                documentData.date = requireView().findViewById<FormTextInputLayout>(R.id.inputLayoutDateDocument).text
                documentData.join = requireView().findViewById<FormTextInputLayout>(R.id.inputLayoutJoinDocument).text
                documentData.note = requireView().findViewById<FormTextInputLayout>(R.id.inputLayoutNoteDocument).text

                val swich = requireView().findViewById<SilentSwitch>(R.id.switchDocumentConfident)
                // The switch state is read at the moment of saving, and mDocument is null in add
                // mode.
                mViewModel.addOrUpdateDocument(documentData, completePath, mDocument, swich.isChecked, isUpdate)
            }
        }

        requireView().findViewById<Button>(R.id.actionAnnuler).setOnClickListener {
            hideKeyboard()
            // Clearing the attachment and note fires their text watchers, which rebuild the
            // validation.
            resetFields()
            if (!isUpdate) {
                mViewModel.deleteAttachmentFile()
                (activity as? DefaultActivity)?.closeAddDocFragment(true)
            } else {
                findNavController().navigateUp()
            }
        }
    }

    /**
     * The list is cleared first so that repeated calls do not add the fields twice. When exactly
     * one of attachment and note is filled, the empty one is made optional. When both or neither
     * are filled, neither field's mandatory state changes here.
     */
    private fun setupFormValidation() {
        formValidator.formFields.clear()
        requireView().run {
            val isFileFilled = findViewById<FormTextInputLayout>(R.id.inputLayoutJoinDocument).text.isNotEmpty()
            val isNoteFilled = findViewById<FormTextInputLayout>(R.id.inputLayoutNoteDocument).text.isNotEmpty()
            if (isFileFilled && !isNoteFilled) {
                findViewById<FormTextInputLayout>(R.id.inputLayoutNoteDocument).setMandatory(false)
            } else if (!isFileFilled && isNoteFilled) {
                findViewById<FormTextInputLayout>(R.id.inputLayoutJoinDocument).setMandatory(false)
            }
            with(formValidator) {
                addField(findViewById<FormTextInputLayout>(R.id.inputLayoutTitleDocument))
                addField(findViewById<FormTextInputLayout>(R.id.inputLayoutDateDocument))
                addField(findViewById<FormTextInputLayout>(R.id.inputLayoutJoinDocument))
                addField(findViewById<FormTextInputLayout>(R.id.inputLayoutNoteDocument))

                // The save button's enabled state follows the validator's event for as long as
                // this fragment's lifecycle allows.
                mandatoryFilledEvent.observe(this@AddDocumentFragment) { enabled ->
                    findViewById<Button>(R.id.actionValider).isEnabled = enabled
                }
            }
        }
    }

    /**
     * Each setText("") on the attachment or note field triggers that field's text watcher.
     */
    fun resetFields() {
        requireView().findViewById<TextInputEditText>(R.id.etDocumentTitle).setText("")
        requireView().findViewById<TextInputEditText>(R.id.etDocumentDate).setText("")
        requireView().findViewById<TextInputEditText>(R.id.etDocumentNote).setText("")
        requireView().findViewById<TextInputEditText>(R.id.etDocumentJoint).setText("")
    }

    @Keep
    companion object {
        /**
         * The picker (9999) and settings (97) request codes are written as literals in the code;
         * these two constants must not reuse either value.
         */
        private const val REQUEST_IMAGE_CAPTURE = 99
        private const val REQUEST_IMAGE_PREVIEW = 98

        @JvmStatic
        fun getViewModelOf(fragment: AddDocumentFragment): AddDocumentViewModel = fragment.mViewModel
    }

}
