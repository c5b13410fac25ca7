/*
 * Lets a user add a document or update one in the DMP, either as a typed note or as an attached
 * file, and reads and saves the patient's masking preference. A file picked from the gallery is
 * copied into the cache directory, and image files are converted or compressed by imageWorkflow
 * and validateFile before documentInfo is marked as having an attachment. addOrUpdateDocument then
 * runs initData: it encodes the content to Base64, picks a format, builds a FHIR DSTU2 bundle with
 * BundleMaker, serializes it to JSON and sends it through AddDocumentCoroutine. The view model
 * reports results through LiveData and SingleLiveEvent fields, and each public entry point sets
 * _isLoading to true before it launches its coroutine and back to false when that coroutine ends.
 */
package fr.ixneria.dmp.ui.viewmodels

import android.app.Application
import android.content.Context
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.util.Base64
import android.util.Base64OutputStream
import android.webkit.MimeTypeMap
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import core.extensions.format
import fr.ixneria.dmp.session.getPatientInfo as getBirthName
import fr.ixneria.dmp.session.getPatientId as getCurrentPatient
import core.extensions.normalizeDate
import core.extensions.orFalse
import core.extensions.toDate
import fr.ixneria.dmp.R
import app.api.DmpDataMobileResponse
import app.api.PreferencesPatientResponse
import app.file.CompressionState
import app.file.ConversionState
import app.file.FileUtils
import app.ui.state.AddDocumentState
import app.ui.state.ImageWorkflowState
import app.ui.state.PreferencePatientState
import ca.uhn.fhir.context.FhirContext
import fr.ixneria.dmp.commons.SingleLiveEvent
import fr.ixneria.dmp.data.utils.BundleMaker
import app.document.error.TransformException as BundleCreationException
import fr.ixneria.dmp.document.cda.DocumentFormat
import fr.ixneria.dmp.document.models.DocumentData
import fr.ixneria.dmp.document.models.DocumentForSearch
import fr.ixneria.dmp.document.models.DocumentInfo
import app.document.network.AddDocumentCoroutine
import app.document.network.updateAccessDocument as UpdateAccessDocument
import fr.ixneria.dmp.network.dto.BooleanRest
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.network.wrapper.BooleanRestWrapper
import app.dmp.network.repository.preferencePatientFetch as PreferencePatientFetch
import app.dmp.network.repository.preferencePatientUpdater as PreferencePatientUpdater
import app.network.result.ApiError
import app.network.result.BundleResponse
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.session.Session
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Paths
import java.util.Date
import java.util.Locale
import java.util.UUID
import org.hl7.fhir.instance.model.Bundle

// The FHIR model is scanned once, on the first document sent.
private val fhirContext by lazy { FhirContext.forDstu2Hl7Org() }

@Keep
class AddDocumentViewModel(application: Application) : DefaultActivityViewModel(application) {

    @Keep
    companion object {
        const val PICKFILE_RESULT_CODE = 9999
    }

    /**
     * Fired only by initData, when no DocumentFormat can be found for the content being sent; no
     * request is made in that case.
     */
    private val _showMissingTypeDialog = SingleLiveEvent<Boolean>()
    val shouldShowMissingTypeDialog: LiveData<Boolean>
        get() = _showMissingTypeDialog

    /**
     * Attachment path
     */
    private val _attachmentPath = MutableLiveData<String>()
    val attachmentPath: LiveData<String>
        get() = _attachmentPath

    /**
     * Check file result
     */
    private val _fileCheckStatus = SingleLiveEvent<FileUtils.FileUploadCheckStatus>()
    val whenFileCheckStatusChange: LiveData<FileUtils.FileUploadCheckStatus>
        get() = _fileCheckStatus

    var isMasked: Boolean = false

    /**
     * Add document response
     */
    private val _addDocumentState = SingleLiveEvent<AddDocumentState>()
    val addDocumentState: LiveData<AddDocumentState>
        get() = _addDocumentState

    /**
     * Builds the attachment name from the title and the lowercased enum name of the format, and
     * writes it into the current document if there is one. For example, a title of "Bilan" with a
     * format named PDF gives "Bilan.pdf". A null format gives "Bilan." with nothing after the dot.
     */
    fun getAttachmentExtension(dfs: DocumentForSearch): String {
        val format = dfs.documentFormat
        val ext = format?.name ?: ""
        val title = dfs.title
        val attachment = "$title.${ext.lowercase(Locale.getDefault())}"
        _document.value?.attachment = attachment
        return attachment
    }

    fun setAttachment(fileUrl: String) {


        // Deletes the previously attached file only when a different path arrives, so setting the
        // same path again keeps that file on disk.
        if (_attachmentPath.value != fileUrl) {
            deleteAttachmentFile()
        }
        val fileCheckResult = FileUtils.checkFileFormatAndSize(fileUrl)

        // Only a failed check is pushed to _fileCheckStatus. A valid file just sets the path and
        // the haveAttachment flag, which saveModifyDocument and getTypeDocument read later.
        if (fileCheckResult is FileUtils.FileUploadCheckStatus.Valid) {
            documentInfo.haveAttachment = true
            _attachmentPath.value = fileUrl
        } else {
            documentInfo.haveAttachment = false
            _attachmentPath.value = null
            _fileCheckStatus.value = fileCheckResult
        }

    }

    /**
     * Removes the temporary attachment if it exists and always clears the path, even when there
     * was no file.
     */
    fun deleteAttachmentFile() {
        _attachmentPath.value?.let {
            val file = File(it)
            // On API 26 and above, Files.delete is used and an IOException is ignored, so a failed
            // delete still clears the path. On older versions, the Boolean result of File.delete
            // is not checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val path = Paths.get(it)
                try {
                    if (file.exists()) {
                        Files.delete(path)
                    }
                } catch (error: IOException) {

                }
            } else {
                // Version is lower than Oreo, use legacy method
                if (file.exists()) {
                    file.delete()
                }
            }
        }
        _attachmentPath.value = null
    }

    /**
     * Mask document
     */
    private val _getPreferenceState = SingleLiveEvent<PreferencePatientState>()
    val getPreferenceState: LiveData<PreferencePatientState>
        get() = _getPreferenceState

    fun getPreference() {
        // Set synchronously on the main thread before the launch, then posted back to false once
        // the fetch coroutine ends, whether it succeeded or failed.
        _isLoading.value = true
        viewModelScope.launch {
            taskGetPreference()
            _isLoading.postValue(false)
        }
    }

    /**
     * The network call runs on Dispatchers.IO, and every outcome becomes a PreferencePatientState.
     * A response of an unexpected type throws IllegalArgumentException, which the catch below
     * turns into an Error through onRequestCatch, so nothing escapes the coroutine.
     */
    private suspend fun taskGetPreference() {
        try {
            val response = withContext(Dispatchers.IO) { PreferencePatientFetch() }
            when (response) {
                is ApiError -> _getPreferenceState.postValue(
                    PreferencePatientState.Error(response.cause)
                )

                is PreferencesPatientResponse -> {
                    // If the server says a document was already masked, the session flag is set
                    // before success is reported. Otherwise the flag is left as it was.
                    if (response.body.isHasAlreadyMaskedADocument)
                        Session.setChangePrivacyDone(true)
                    _getPreferenceState.postValue(PreferencePatientState.Success.INSTANCE)
                }

                else -> throw IllegalArgumentException(
                    getBaseApplication().getString(
                        R.string.network_invalid_response,
                        "taskGetPreference",
                        response.javaClass.name,
                        PreferencesPatientResponse::class.java.name,
                        ApiError::class.java.name
                    )
                )
            }

        } catch (error: Throwable) {
            _getPreferenceState.postValue(PreferencePatientState.Error(onRequestCatch(error)))
        }
    }

    fun savePreference(accessMarked: Boolean) {
        _isLoading.value = true
        viewModelScope.launch {
            taskSavePreference(accessMarked)
            _isLoading.postValue(false)
        }
    }

    /**
     * Makes two requests in sequence. The preference update always sends hasAlreadyMaskedADocument
     * as true, whatever accessMarked is. Only if that update succeeds is the access flag saved,
     * and the state posted to _setPreferenceState is the result of that second call.
     */
    private suspend fun taskSavePreference(accessMarked: Boolean) {
        val bodyObject = JsonObject()
        val preferencesObject = JsonObject()
        preferencesObject.addProperty("hasAlreadyMaskedADocument", true)
        bodyObject.add("preferencesPatientMobile", preferencesObject)

        try {
            val response = withContext(Dispatchers.IO) { PreferencePatientUpdater(bodyObject) }
            when (response) {
                is ApiError -> _setPreferenceState.postValue(
                    PreferencePatientState.Error(response.cause)
                )

                is PreferencesPatientResponse -> {
                    Session.setChangePrivacyDone(true)
                    // taskSaveAccessMarked returns its state instead of posting it, so this line
                    // posts exactly one value, success or error, for the whole two-step save.
                    _setPreferenceState.postValue(taskSaveAccessMarked(accessMarked))
                }

                else -> throw IllegalArgumentException(
                    getBaseApplication().getString(
                        R.string.network_invalid_response,
                        "taskSavePreference",
                        response.javaClass.name,
                        PreferencesPatientResponse::class.java.name,
                        ApiError::class.java.name
                    )
                )
            }

        } catch (error: Throwable) {
            _setPreferenceState.postValue(PreferencePatientState.Error(onRequestCatch(error)))
        }
    }

    /**
     * Save preference  response
     */
    private val _setPreferenceState = SingleLiveEvent<PreferencePatientState>()
    val setPreferenceState: LiveData<PreferencePatientState>
        get() = _setPreferenceState

    fun addOrUpdateDocument(
        documentData: DocumentData,
        completePath: String?,
        mDocument: DocumentForSearch?,
        isChecked: Boolean,
        isUpdate: Boolean
    ) {
        // Loading goes back to false after initData returns, including the early returns for a
        // missing type, a missing session, or a bundle failure.
        _isLoading.value = true
        viewModelScope.launch {
            initData(documentData, completePath, mDocument, isChecked, isUpdate)
            _isLoading.postValue(false)
        }

    }

    /**
     * Sends the prepared JSON body on Dispatchers.IO. Success means a BundleResponse whose bundle
     * type is TRANSACTIONRESPONSE. Any other bundle type is reported as OTHERERROR.
     */
    private suspend fun taskAddDocument(jsonObject: JsonObject) {
        try {
            val response = withContext(Dispatchers.IO) {
                AddDocumentCoroutine(jsonObject)
            }
            when (response) {
                is ApiError -> {
                    _addDocumentState.postValue(AddDocumentState.Error(response.cause))
                }

                is BundleResponse -> {
                    if (response.bundle.type == Bundle.BundleType.TRANSACTIONRESPONSE) {
                        // The temporary attachment is deleted before success is posted, so
                        // observers of the success state find attachmentPath already cleared.
                        deleteAttachmentFile()
                        _addDocumentState.postValue(AddDocumentState.Success.INSTANCE)
                    } else {
                        _addDocumentState.postValue(AddDocumentState.Error(RequestFailedCause.OTHERERROR))
                    }
                }

                else -> throw IllegalArgumentException(
                    getBaseApplication().getString(
                        R.string.network_invalid_response,
                        "taskAddDocument",
                        response.javaClass.name,
                        BundleResponse::class.java.name,
                        ApiError::class.java.name
                    )
                )
            }
        } catch (error: Throwable) {
            _addDocumentState.postValue(AddDocumentState.Error(onRequestCatch(error)))
        }
    }

    /**
     * Sends accessMarked wrapped in BooleanRest and BooleanRestWrapper. It returns Success only
     * for a DmpDataMobileResponse, and it returns an Error for an ApiError, an unexpected type or
     * a thrown exception.
     */
    private suspend fun taskSaveAccessMarked(accessMarked: Boolean): PreferencePatientState {
        try {
            val body = BooleanRest()
            body.value = accessMarked
            val bodyWrapper = BooleanRestWrapper(body)
            val response = withContext(Dispatchers.IO) { UpdateAccessDocument(bodyWrapper) }
            when (response) {
                is ApiError -> return PreferencePatientState.Error(response.cause)
                is DmpDataMobileResponse -> {
                    Session.setChangePrivacyDone(true)
                    return PreferencePatientState.Success.INSTANCE
                }

                else -> throw IllegalArgumentException(
                    getBaseApplication().getString(
                        R.string.network_invalid_response,
                        "taskSaveAccessMarked",
                        response.javaClass.name,
                        DmpDataMobileResponse::class.java.name,
                        ApiError::class.java.name
                    )
                )
            }

        } catch (error: Throwable) {
            return PreferencePatientState.Error(onRequestCatch(error))
        }
    }

    /**
     * A single mutable instance that setAttachment, manageImageFromGallery and initData all write
     * to. initData depends on haveAttachment having been set by the attachment methods before
     * addOrUpdateDocument is called.
     */
    var documentInfo: DocumentInfo = DocumentInfo()

    private val _document = MutableLiveData<DocumentForSearch?>()
    val document: LiveData<DocumentForSearch?>
        get() = _document

    /**
     * Holds the existing Base64 content of a document. saveModifyDocument falls back to it through
     * oldContent when no new content applies.
     */
    private val _documentContent = MutableLiveData<String>()

    private val _documentTextContent = MutableLiveData<String>()
    val documentTextContent: LiveData<String>
        get() = _documentTextContent

    private val _isUpdateDocument = MutableLiveData<Boolean>()
    val isUpdateDocument: LiveData<Boolean>
        get() = _isUpdateDocument

    fun setDocument(document: DocumentForSearch) {
        _document.value = document
    }

    fun setIsUpdateDocument(isUpdateDocument: Boolean) {
        _isUpdateDocument.value = isUpdateDocument
    }

    private val oldContent: String?
        get() = _documentContent.value

    fun setDocumentContent(documentContent: String) {
        _documentContent.value = documentContent
    }

    fun setDocumentTextContent(documentTextContent: String) {
        _documentTextContent.value = documentTextContent
    }

    /**
     * The order of steps matters. The Base64 content is computed first, and then the format; both
     * read documentInfo.haveAttachment. When an existing document already has an attachment, a
     * non-empty note replaces the comment.
     */
    private suspend fun initData(
        documentData: DocumentData,
        completePath: String?,
        mDocument: DocumentForSearch?,
        isChecked: Boolean,
        isUpdate: Boolean
    ) {
        documentInfo.documentTitle = documentData.title
        documentInfo.base64Content =
            saveModifyDocument(documentData.note, completePath, documentInfo, documentData.join)
        documentInfo.type = getTypeDocument(mDocument, documentInfo, completePath)
        if (mDocument != null && !mDocument.attachment.isNullOrEmpty() && !documentData.note.isNullOrEmpty()) {
            documentInfo.comment = documentData.note
        }
        // A null type can only come from the two attachment branches of getTypeDocument, because
        // the text case always returns TEXT.
        if (documentInfo.type == null) {
            // initData runs in viewModelScope on the main thread, so setting the value directly is
            // allowed. No request is made without a type: the CDA can't be built.
            _showMissingTypeDialog.value = true
            return
        } else {
            // Falls back to the current date when the entered date cannot be read
            documentInfo.dateActe =
                documentData.date?.toDate("dd/MM/yyyy")?.normalizeDate() ?: Date()
        }
        documentInfo.isChecked = isChecked
        if (mDocument != null) {
            // The reference is copied only when an existing document was passed. With a null
            // document, documentRef keeps whatever value it already held.
            documentInfo.documentRef = mDocument.docRef
        }
        documentInfo.docUpdate = isUpdate
        prepareTaskAddDocument(documentInfo)
    }

    /**
     * Removes the cached attachment so that a copied file does not outlive the screen.
     */
    override fun onCleared() {
        deleteAttachmentFile()
        viewModelScope.cancel()
        super.onCleared()
    }

    /**
     * Returns the Base64 payload for documentInfo. With an attachment, the file is encoded and the
     * note becomes the comment. Without one, the note is encoded when this is not an update, or
     * when it is an update and type is null or empty. In every other case the previous content is
     * returned. For example, an update with a note and a non-empty type keeps oldContent
     * unchanged.
     */
    private fun saveModifyDocument(
        content: String?,
        attachmentPath: String?,
        docInfo: DocumentInfo,
        type: String?
    ): String? {
        return if (docInfo.haveAttachment) {
            var base64: String? = null
            try {
                // A null path becomes File(""), so FileInputStream throws FileNotFoundException.
                // That is an IOException, and the result is null.
                val attachment = File(attachmentPath ?: "")
                FileInputStream(attachment).use { inputStream ->
                    ByteArrayOutputStream().use { outputStream ->
                        Base64OutputStream(outputStream, Base64.DEFAULT).use { base64Stream ->
                            val readByte = ByteArray(8192)
                            var bytes: Int
                            // Reads in 8192-byte chunks, so a file of any size streams through the
                            // encoder without being loaded whole.
                            while (inputStream.read(readByte).also { bytes = it } != -1) {
                                base64Stream.write(readByte, 0, bytes)
                            }
                        }
                        // Read only after the Base64OutputStream block has closed, because closing
                        // flushes the last partial group and its padding. Closing the
                        // ByteArrayOutputStream has no effect, so toString still works.
                        // Base64.DEFAULT inserts line breaks into the output.
                        base64 = outputStream.toString()
                    }
                }
            } catch (e: IOException) {
                base64 = null
            }

            if (content != null)
                docInfo.comment = content

            base64

        } else if (content != null && type.isNullOrEmpty() && isUpdateDocument.value.orFalse())
            // Kotlin's toByteArray uses UTF-8, so accented characters in the note are encoded as
            // multi-byte sequences.
            Base64.encodeToString(content.toByteArray(), Base64.DEFAULT)
        else if (content != null && !isUpdateDocument.value.orFalse())
            Base64.encodeToString(content.toByteArray(), Base64.DEFAULT)
        else
            oldContent
    }

    /**
     * Sends nothing and posts no state when either the mobile id or the current patient is
     * missing. The patient identifier and the value of getBirthName are passed to BundleMaker
     * together with the mobile id.
     */
    private suspend fun prepareTaskAddDocument(documentInfo: DocumentInfo) {
        val patient = SecuredSession.getCurrentPatient()
        // If the bundle comes back null, this empty object is what gets sent.
        var bodyObject = JsonObject()
        val mobileId = SecuredSession.get(SecuredSession.Info.MOBILE_ID)
        if (mobileId != null && patient != null) {
            val bundle = BundleMaker(
                mobileId,
                patient.identifier,
                SecuredSession.getBirthName()
            )
            try {
                bundle.makeBundleOfNonStructuredDocument(documentInfo)?.let {
                    val body = getBody(it)
                    // An empty byte array is the signal from getBody that serialization failed, so
                    // an error is reported and the request is skipped.
                    if (body.isEmpty()) {
                        _addDocumentState.postValue(AddDocumentState.Error(RequestFailedCause.OTHERERROR))
                        return
                    }
                    val parser = JsonParser()
                    // Turns the FHIR JSON string back into a Gson JsonObject, because
                    // AddDocumentCoroutine takes a JsonObject.
                    bodyObject = parser.parse(String(body)).asJsonObject
                }
            } catch (exception: BundleCreationException) {
                // build failed!
                _addDocumentState.postValue(AddDocumentState.Error(RequestFailedCause.OTHERERROR))
                return
            }
            taskAddDocument(bodyObject)
        }
    }

    /**
     * Serializes the bundle with the lazily created DSTU2 context. Any exception returns an empty
     * array instead of being thrown, and prepareTaskAddDocument checks for that empty array.
     */
    private fun getBody(bundle: Bundle): ByteArray {
        val jsonParser = fhirContext.newJsonParser()
        try {
            return jsonParser.encodeResourceToString(bundle).toByteArray()

        } catch (e: Exception) {

            return byteArrayOf()
        }
    }

    /**
     * Chooses the format in this order: the attached file's format, then the existing document's
     * format if that document has an attachment, and otherwise TEXT for a plain note.
     */
    private fun getTypeDocument(
        document: DocumentForSearch?,
        documentInfo: DocumentInfo,
        path: String?
    ): DocumentFormat? {

        return if (documentInfo.haveAttachment)
            FileUtils.getFormatFromFile(path ?: "")
        else if (document?.attachment.isNullOrEmpty().not())
            document?.documentFormat
        else
            DocumentFormat.TEXT

    }

    /**
     * Runs imageWorkflow on the copied file and maps its outcome to a check status, together with
     * the path where the final file now sits.
     */
    private suspend fun validateFile(path: String): Pair<FileUtils.FileUploadCheckStatus, String> =
        withContext(Dispatchers.IO) {

            var newFilePath = path
            val docStatus: FileUtils.FileUploadCheckStatus =
                when (val workflowStatus = imageWorkflow(File(newFilePath), getApplication<Application>())) {
                    is ImageWorkflowState.ValidFile -> {
                        FileUtils.FileUploadCheckStatus.Valid(newFilePath)
                    }

                    is ImageWorkflowState.NotAndImage -> {
                        // A non-image file goes through the general format and size check, and its
                        // path stays the same.
                        FileUtils.checkFileFormatAndSize(newFilePath)
                    }

                    is ImageWorkflowState.ConversionFailure -> {
                        FileUtils.FileUploadCheckStatus.ConversionFailure
                    }

                    is ImageWorkflowState.Conversion -> {
                        // A converted image is written next to the original under a .jpg
                        // extension. For example, /cache/scan.png becomes /cache/scan.jpg, and the
                        // returned status carries that new path.
                        newFilePath = newFilePath.substringBeforeLast('.', "") + ".jpg"
                        val stream = FileInputStream(workflowStatus.file)
                        withContext(Dispatchers.IO) {
                            FileUtils.suspendCopyContent(newFilePath, stream)
                        }
                        FileUtils.FileUploadCheckStatus.Converted(newFilePath)
                    }

                    is ImageWorkflowState.ConversionCompression -> {
                        newFilePath = newFilePath.substringBeforeLast('.', "") + ".jpg"
                        val stream = FileInputStream(workflowStatus.file)
                        withContext(Dispatchers.IO) {
                            FileUtils.suspendCopyContent(newFilePath, stream)
                        }
                        FileUtils.FileUploadCheckStatus.ConvertedCompressed(newFilePath)
                    }

                    is ImageWorkflowState.UnsupportedVersionHeic -> {
                        FileUtils.FileUploadCheckStatus.HeicUnsupported
                    }

                    is ImageWorkflowState.Compression -> {
                        // A compressed JPEG is written over the original path, so the path does
                        // not change.
                        val stream = FileInputStream(workflowStatus.file)
                        withContext(Dispatchers.IO) {
                            FileUtils.suspendCopyContent(newFilePath, stream)
                        }
                        FileUtils.FileUploadCheckStatus.Compressed(newFilePath)
                    }

                    // ImageWorkflowState.CompressionFailure
                    else -> {
                        FileUtils.FileUploadCheckStatus.CompressionFailure
                    }
                }


            Pair(docStatus, newFilePath)
        }

    /**
     * Failure and Success are matched explicitly. Any other state is cast to
     * SuccessWithCompression, and the cast throws ClassCastException for any further subtype.
     */
    private fun manageConversionState(conversionState: ConversionState): ImageWorkflowState {
        return when (conversionState) {
            is ConversionState.Failure -> {
                ImageWorkflowState.ConversionFailure(conversionState.file)
            }

            is ConversionState.Success -> {
                ImageWorkflowState.Conversion(conversionState.file)
            }

            else -> {
                ImageWorkflowState.ConversionCompression((conversionState as ConversionState.SuccessWithCompression).file)
            }
        }
    }

    /**
     * Any state other than Failure is cast to CompressionState.Success.
     */
    private fun manageCompressionState(compState: CompressionState): ImageWorkflowState {
        return when (compState) {
            is CompressionState.Failure -> {
                ImageWorkflowState.CompressionFailure(compState.file)
            }

            else -> {
                ImageWorkflowState.Compression((compState as CompressionState.Success).file)
            }
        }
    }

    /**
     * Chooses the image treatment from the lowercased extension of the file name. PNG files are
     * converted. HEIC files are converted only on API 28 and above. JPEG files are compressed only
     * when they reach FileUtils.maxDocSizeOctet. Anything else is reported as NotAndImage,
     * carrying its extension with the original case.
     */
    suspend fun imageWorkflow(
        file: File,
        context: Context
    ): ImageWorkflowState = withContext(Dispatchers.IO) {

        var newWorkflowState: ImageWorkflowState
        val fileExtension = file.name.substringAfterLast('.', "").toLowerCase()
        when (fileExtension) {
            "png" -> {
                val conversionState =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // On API 28 and above, PNG files go through the same converter as HEIC
                        // files. Older versions use convertPng.
                        withContext(Dispatchers.IO) { FileUtils.convertHeicPng(file, context) }
                    } else {
                        withContext(Dispatchers.IO) { FileUtils.convertPng(file, context) }
                    }
                newWorkflowState = manageConversionState(conversionState)

            }

            "heic" -> {
                newWorkflowState =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val conversionState = withContext(Dispatchers.IO) {
                            FileUtils.convertHeicPng(file, context)
                        }
                        manageConversionState(conversionState)
                    } else {
                        ImageWorkflowState.UnsupportedVersionHeic.INSTANCE
                    }

            }

            "jpg", "jpeg" -> {
                // A JPEG under the size limit is accepted as it is, with no re-encoding.
                if (file.length() < FileUtils.maxDocSizeOctet) {
                    newWorkflowState = ImageWorkflowState.ValidFile.INSTANCE
                } else {
                    val compState = if (file.length() < FileUtils.maxDocSizeOctet) {
                        CompressionState.Success(file, 90)
                    } else {
                        try {
                            FileInputStream(file).use { stream ->

                                val imageBitmap = BitmapFactory.decodeStream(stream)

                                // The decoded bitmap is passed to compressImageBitmap with the
                                // arguments 90 and 40, and the returned CompressionState is used
                                // as it is unless it is a Failure.
                                FileUtils.compressImageBitmap(
                                    context,
                                    imageBitmap,
                                    90,
                                    40
                                )

                            }.let {
                                if (it is CompressionState.Failure) {
                                    // Any failure is rebuilt around the source file, and so is any
                                    // exception thrown while decoding, so CompressionFailure
                                    // always refers to the file the user picked.
                                    CompressionState.Failure(file)
                                } else {
                                    it
                                }
                            }
                        } catch (e: Throwable) {
                            CompressionState.Failure(file)
                        }
                    }

                    newWorkflowState = manageCompressionState(compState)
                }
            }

            else -> {
                newWorkflowState = ImageWorkflowState.NotAndImage(
                    file.name.substringAfterLast('.', "")
                )
            }
        }

        newWorkflowState
    }

    /**
     * Runs on the main thread in viewModelScope and switches to IO only for copying and
     * validation. Any earlier attachment is deleted first. The picked content is then copied into
     * the cache directory under a sanitized name, and the result of validateFile decides whether
     * documentInfo has an attachment.
     */
    fun manageImageFromGallery(selectedUri: Uri) {
        viewModelScope.launch {
            _isLoading.value = true

            deleteAttachmentFile()

            val contentResolver = getBaseApplication().contentResolver
            val contentType: String? = contentResolver.getType(selectedUri)
            // The cursor is read once for the display name and closed in finally, even when the
            // DISPLAY_NAME column is missing and getColumnIndexOrThrow throws.
            val cursor: Cursor? = contentResolver.query(selectedUri, null, null, null, null)
            val nameIndex: Int
            val name: String? = try {
                if (cursor != null && cursor.moveToFirst()) {
                    nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                    cursor.getString(nameIndex)
                } else {
                    null
                }
            } finally {
                cursor?.close()
            }

            val contentExtension =
                MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType)

            contentResolver.openInputStream(selectedUri)?.use {
                _attachmentPath.value = null
                documentInfo.haveAttachment = false
                // File(it).name removes any directory part from the provided name, and empty, "."
                // or ".." names are rejected, so the copy always lands directly inside cacheDir. A
                // rejected or missing name is replaced by a random UUID followed by the extension
                // from the MIME type.
                val displayName = name?.let { File(it).name }
                    ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
                val fileName = displayName ?: (UUID.randomUUID().toString() + "." + contentExtension)
                getBaseApplication().cacheDir?.let { cacheDir ->
                    val filePath =
                        cacheDir.absolutePath + getBaseApplication().getString(R.string.file_delimiter) + fileName

                    withContext(Dispatchers.IO) {
                        FileUtils.suspendCopyContent(filePath, it)
                    }?.let { fPath ->

                        val fileCheck = validateFile(fPath)
                        // The four accepted statuses each carry the final path. All other outcomes
                        // clear the attachment and report the failure status.
                        when (fileCheck.first) {
                            is FileUtils.FileUploadCheckStatus.Valid,
                            is FileUtils.FileUploadCheckStatus.Converted,
                            is FileUtils.FileUploadCheckStatus.Compressed,
                            is FileUtils.FileUploadCheckStatus.ConvertedCompressed -> {
                                documentInfo.haveAttachment = true
                                _fileCheckStatus.value = fileCheck.first
                            }

                            else -> {
                                documentInfo.haveAttachment = false
                                _attachmentPath.value = null
                                _fileCheckStatus.value = fileCheck.first
                            }
                        }

                    }
                }
            }

            // Loading goes back to false here on every path that finishes normally, including when
            // openInputStream returns null and no status is emitted.
            _isLoading.value = false

        }
    }
}
