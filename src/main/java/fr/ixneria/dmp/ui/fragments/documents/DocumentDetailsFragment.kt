/*
 * Shows one document's details and content, and lets the user move between its versions, change
 * its confidentiality and edit it. onActivityCreated binds the metadata and subscribes observers
 * to the activity-scoped view model; onStart either loads the document or restores content saved
 * before full screen. renderDocumentContent picks a display mode by format and draws into a lazily
 * created child DocumentViewFragment. It also writes the data, file name and format into the view
 * model's fullscreen fields. The full-screen tap, the onStart restore and onDestroy's cleanup all
 * read or reset those fields.
 */
package fr.ixneria.dmp.ui.fragments.documents

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import fr.ixneria.dmp.AppConstants
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.commons.ui.DmpCardView
import fr.ixneria.dmp.commons.ui.SilentSwitch
import fr.ixneria.dmp.commons.utils.DateFormer
import fr.ixneria.dmp.commons.utils.URLNoUnderline
import fr.ixneria.dmp.commons.utils.getAuthors
import fr.ixneria.dmp.commons.utils.getValidator
import core.extensions.orFalse
import fr.ixneria.dmp.document.cda.CharsetInputObserver
import fr.ixneria.dmp.document.cda.DocumentFormat
import app.document.cda.ConversionResult as DocumentMetadata
import app.ui.documentnav.AuthorDetailClickListener
import app.ui.documentnav.AuthorDetailTapListener
import app.ui.documentnav.DocumentContentObserver
import app.ui.documentnav.DocumentConversionObserver
import app.ui.documentnav.DocumentLoadObserver
import app.ui.documentnav.DocumentPrivacyObserver
import app.ui.documentnav.DocumentRenderObserver
import app.ui.documentnav.DocumentSpinnerSelectionListener
import fr.ixneria.dmp.document.cda.referentiel.TypeCode
import fr.ixneria.dmp.document.cda.repository.DocumentRepository
import fr.ixneria.dmp.document.models.DocumentForSearch
import fr.ixneria.dmp.document.models.getComment
import fr.ixneria.dmp.document.models.isRefund
import fr.ixneria.dmp.healthworker.dto.Author
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.utils.requireDmpActivity
import fr.ixneria.dmp.ui.viewmodels.DocumentDetailsViewModel
import org.apache.commons.io.IOUtils
import org.mozilla.intl.chardet.nsDetector
import org.mozilla.intl.chardet.nsPSMDetector
import java.io.IOException
import java.util.Locale
import javax.xml.xpath.XPathExpressionException

/**
 * DMP détails d'un document
 */
class DocumentDetailsFragment : BaseFragment() {

    /**
     * View model
     *
     */
    val viewModel: DocumentDetailsViewModel by activityViewModels()

    /**
     * Arguments
     */
    private val args: DocumentDetailsFragmentArgs by navArgs()

    /**
     * Decoded text of the last TEXT document rendered, sent to the edit screen by the modify
     * button; it stays null for any other format.
     */
    private var contentDocumentText: String? = null
    /**
     * Default document height
     */
    val defaultHeight = 300

    @JvmField
    var isVersionSpinnerInitialized = false
    /**
     * Displays a conversion result by format and stores its content in the view model so full
     * screen and onStart can show it again. With a null result no format is found and nothing is
     * drawn, though the view width is still recorded.
     */
    fun renderDocumentContent(renderResult: DocumentMetadata?) {
        val docFormat = renderResult?.format
        val docData = renderResult?.content
        val docFileName = renderResult?.fileName

        val doc2View = documentView2

        // requireView throws if the child fragment has no view yet; a width of zero, before
        // layout, keeps the width stored earlier.
        val webViewWidth = doc2View.requireView().width.toFloat()
        if (webViewWidth != 0f) {
            viewModel.viewWidth = webViewWidth
        }

        if (docFormat != null) {
            // fullscreenDocHtml holds the file name, not markup; the click listener opens full
            // screen only when this data or that name is set.
            viewModel.fullscreenDocData = docData
            viewModel.fullscreenDocHtml = docFileName
            viewModel.fullscreenDocFormat = docFormat

            when (docFormat) {
                DocumentFormat.JPEG ->
                    doc2View.run {
                        // This return leaves renderDocumentContent as a whole, not only the run
                        // block, so no height is set when there is no image data.
                        if (docData == null) return
                        displayJpegDocument(docData)
                        setFixedHeight(this@DocumentDetailsFragment.requireActivity(), 400)
                    }
                // PDF keeps its own height and is drawn at the stored view width.
                DocumentFormat.PDF ->

                    docData?.let {
                        documentView2.displayPdfDocument(
                            it,
                            false,
                            viewModel.viewWidth
                        )
                    }

                DocumentFormat.TEXT -> {
                    if (docData != null) {

                        var charsetToUse: String? = null

                        // The detector's state is read only after DataEnd in the finally block, so
                        // the charset is chosen after the whole array has been fed.
                        if (docFormat == DocumentFormat.TEXT) {
                            val detector = nsDetector(nsPSMDetector.ALL)
                            val inputObserver = CharsetInputObserver()
                            detector.Init(inputObserver)
                            var onlyAscii = true

                            try {
                                // A set high bit marks a non-ASCII byte: 0x48 gives 0x48 and 128 =
                                // 0, while 0xC3 (-61 as a signed Byte) gives 128 and ends the
                                // scan.
                                for (b in docData) {
                                    if ((b.toInt() and 128) != 0) {
                                        onlyAscii = false
                                        break
                                    }
                                }

                                if (!onlyAscii) {
                                    try {
                                        // The detector is fed only when a non-ASCII byte exists; a
                                        // failure here or in the scan falls back to UTF-8.
                                        detector.DoIt(docData, docData.size, false)
                                    } catch (e: Exception) {
                                        inputObserver.charset = "UTF-8"
                                    }
                                }
                            } catch (e: Exception) {
                                inputObserver.charset = "UTF-8"
                            } finally {
                                detector.DataEnd()
                            }

                            // Pure ASCII overrides any detector result, so the text is decoded as
                            // ASCII.
                            if (onlyAscii) {
                                inputObserver.charset = "ASCII"
                            }

                            // If the observer holds no name, the detector's first probable charset
                            // is used.
                            charsetToUse =
                                if (inputObserver.charset.isNotEmpty()) {
                                    inputObserver.charset
                                } else {
                                    val possibleCharsets: Array<String> = detector.probableCharsets
                                    possibleCharsets.first()
                                }

                            // A "nomatch" answer from the detector, in any case, is turned into
                            // the UTF-8 default below.
                            if (
                                "nomatch".equals(
                                    charsetToUse,
                                    ignoreCase = true
                                )
                            ) {
                                charsetToUse = null
                            }

                            if (charsetToUse == null) {
                                charsetToUse = "UTF-8"
                            }
                        }

                        val docCharset =
                            charsetToUse ?: ""
                        doc2View.run {
                            val textView =
                                requireView().findViewById<TextView>(
                                    R.id.documentDetailsTextView
                                )
                            textView.visibility = View.VISIBLE
                            // If decoding throws an exception, an error is reported and a fixed
                            // placeholder string is shown instead.
                            val decodedContent =
                                try {
                                    // The charset name goes to commons-io, which throws for a name
                                    // it cannot resolve; the catch then uses the placeholder.
                                    IOUtils.toString(
                                        docData,
                                        docCharset
                                    )
                                } catch (e: Exception) {
                                    handleRequestError(
                                        RequestFailedCause.OTHERERROR
                                    )
                                    "Texte non décodé"
                                }

                            requireView()
                                .findViewById<TextView>(
                                    R.id.documentDetailsTextView
                                )
                                .text = decodedContent

                            // Kept for the modify button, which passes it to the edit screen.
                            contentDocumentText = decodedContent

                            // Wrap content lets the text view grow to the full decoded text,
                            // unlike the fixed heights of the image and HTML cases.
                            requireView().layoutParams.height =
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            requireView().requestLayout()
                        }
                    }
                }


                // All four HTML-based formats are shown from the file name rather than from the
                // byte content.
                DocumentFormat.HTML_CDA,
                DocumentFormat.HTML_RCP,
                DocumentFormat.CDA_STRUCTURE,
                DocumentFormat.CDA_AUTO_PRESENTABLE ->
                    docFileName?.let { htmlFileName ->
                        doc2View.run {
                            displayHtmlDocument(htmlFileName)
                            setFixedHeight(this@DocumentDetailsFragment.requireActivity(), defaultHeight)
                        }

                    }

                else -> {
                    // Noop
                }
            }
        }
    }

    /**
     * On activity created
     *
     * @param savedInstanceState
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The loading view stays up until the isLoading observer below reports otherwise.
        setLoadingViewVisible(true, false)

        // A document with no last version is made its own last version, so the switch state read
        // in bindDocumentDetails from lastVersionDocument?.isMasked has a source.
        if (
            args.document.lastVersionDocument == null
        ) {
            args.document.lastVersionDocument = args.document
        }

        // The view model holds the displayed document, so the bind calls and the version spinner
        // work from it.
        viewModel.documentForDisplay = args.document

        // documentView2 is lazy: the same DocumentViewFragment instance is added once, and comes
        // back with the view when returning from full screen.
        if (!documentView2.isAdded) {
            // The child is added only once; on return from full screen it is already added.
            childFragmentManager.beginTransaction()
                .add(
                    R.id.document_fragment_container,
                    documentView2,
                    null
                )
                .commit()
        }

        // Each toggle of the switch starts a confidentiality update in the view model;
        // bindDocumentDetails sets its state with setCheckedSilently.
        requireView().findViewById<SilentSwitch>(R.id.switchMaskDocument).setOnCheckedChangeListener {
                _, isChecked ->
            viewModel.launchConfidentialityUpdate(isChecked)
        }

        bindDocumentDetails(viewModel.documentForDisplay)

        // Every observer is tied to viewLifecycleOwner, so each stops when the view is destroyed.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            setLoadingViewVisible(isLoading)
        }

        viewModel.updateConfidentialityState.observe(viewLifecycleOwner, DocumentPrivacyObserver(this))

        viewModel.getLastVersionState.observe(viewLifecycleOwner, DocumentLoadObserver(this))

        viewModel.historyState.observe(viewLifecycleOwner, DocumentRenderObserver(this))

        viewModel.cdaDocumentState.observe(viewLifecycleOwner, DocumentContentObserver(this))

        viewModel.conversionState.observe(viewLifecycleOwner, DocumentConversionObserver(this))

    }

    /**
     * Fills the metadata views for one document and can run again for another version, so it first
     * hides the optional views and rebuilds the author list. Example: a current patient document
     * whose type code equals TYPECODE_EXPPAT_2's shows the modify button and hides the type rows.
     */
    fun bindDocumentDetails(document: DocumentForSearch) {
        requireView().findViewById<Button>(R.id.modify_button).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.documentDetailsNote).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.documentDetailsAuthorTitle).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.documentDetailsSuppressionInfo).visibility = View.GONE
        // True only when the type code equals TYPECODE_EXPPAT_2's code; with the patient flag it
        // drives the modify button and the type rows.
        val option1 = document.typeCode != null && TypeCode.TYPECODE_EXPPAT_2.code == document.typeCode?.code

        // Old versions get no confidentiality controls and never the modify button.
        if (viewModel.isOldVersion(document)) {
            requireView().findViewById<TextView>(R.id.documentDetailsConfidentialiteTitle).visibility = View.GONE
            requireView().findViewById<SilentSwitch>(R.id.switchMaskDocument).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.documentDetailsConfidentialiteInformation).visibility = View.GONE
        }
        else {
            if (document.isPatientDocument && option1) {
                requireView().findViewById<Button>(R.id.modify_button).visibility = View.VISIBLE
            }
            requireView().findViewById<TextView>(R.id.documentDetailsConfidentialiteTitle).visibility = View.VISIBLE
            requireView().findViewById<SilentSwitch>(R.id.switchMaskDocument).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.documentDetailsConfidentialiteInformation).visibility = View.VISIBLE
        }
        // This state is overwritten further down from document.isMasked, so the later branch
        // decides what the switch shows.
        requireView().findViewById<SilentSwitch>(R.id.switchMaskDocument)
            .setCheckedSilently(viewModel.documentForDisplay.lastVersionDocument?.isMasked.orFalse(), false)
        if (document.isPatientDocument && option1) {
            requireView().findViewById<TextView>(R.id.documentTypeValue).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.documentTypeTitle).visibility = View.GONE
        }
        else {
            requireView().findViewById<TextView>(R.id.documentTypeValue).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.documentTypeTitle).visibility = View.VISIBLE
        }

        requireDmpActivity().supportActionBar?.title = document.title

        requireView().findViewById<TextView>(R.id.documentDetailsTitle).text = document.title
        // The last match wins: a patient document always shows dateDocument; otherwise no end date
        // gives dateActe and an end date keeps debutActe.
        requireView().findViewById<TextView>(R.id.documentDateTitle).text = getString(R.string.debutActe)
        if (document.endDate == null) {
            requireView().findViewById<TextView>(R.id.documentDateTitle).text = getString(R.string.dateActe)
        }
        if (document.isPatientDocument) {
            requireView().findViewById<TextView>(R.id.documentDateTitle).text = getString(R.string.dateDocument)
        }
        requireView().findViewById<TextView>(R.id.documentDateValue).text = document.startDate?.DateFormer().orEmpty()

        // The end date rows are only turned visible here, never hidden, when binding.
        if (document.endDate != null) {
            requireView().findViewById<TextView>(R.id.documentEndDateTitle).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.documentEndDateValue).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.documentEndDateValue)
                .text = document.endDate?.DateFormer().orEmpty()
        }

        requireView().findViewById<TextView>(R.id.documentTypeValue).text =
            document.docRef?.type?.coding?.firstOrNull()?.display.orEmpty()
        // Example: a masked current document with no author other than the patient gets the
        // privacy text for no health-worker author; a masked old version falls to the else branch
        // and the switch is set off.
        if (document.isMasked && !viewModel.isOldVersion(document)) {
            requireView().findViewById<SilentSwitch>(R.id.switchMaskDocument).setCheckedSilently(true, false)
            if (document.getAuthors(viewModel.patientIdentifier.orEmpty()).isEmpty()) {
                requireView().findViewById<TextView>(R.id.documentDetailsConfidentialiteInformation).text =
                    HtmlCompat.fromHtml(
                        getString(R.string.doc_details_privacy_text_on_without_ps_author),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
            }
            else {
                requireView().findViewById<TextView>(R.id.documentDetailsConfidentialiteInformation).text =
                    HtmlCompat.fromHtml(
                        getString(R.string.doc_details_privacy_text_on),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
            }
        }
        else {
            requireView().findViewById<SilentSwitch>(R.id.switchMaskDocument).setCheckedSilently(false, false)
            requireView().findViewById<TextView>(R.id.documentDetailsConfidentialiteInformation).text =
                getString(R.string.doc_details_privacy_text_off)
        }

        // The note shows only when the comment is not blank; it was hidden at the start of the
        // method.
        if (document.docRef?.getComment().isNullOrBlank().not()) {
            requireView().findViewById<TextView>(R.id.documentDetailsNote).text = document.docRef?.getComment()
            requireView().findViewById<TextView>(R.id.documentDetailsNote).visibility = View.VISIBLE
        }

        val refund = viewModel.documentForDisplay.isRefund()
        // Cleared first so that binding again does not add cards twice.
        requireView().findViewById<LinearLayout>(R.id.authorsList).removeAllViews()
        // Authors come from documentForDisplay, not from the document argument, filtered with the
        // patient identifier.
        val authors: List<Author> = viewModel.documentForDisplay.getAuthors(viewModel.patientIdentifier.orEmpty())
        if (authors.isNotEmpty()) {
            // The plural title is set only for two or more authors; with one, the layout's text
            // stays.
            if (authors.size > 1) {
                requireView().findViewById<TextView>(R.id.documentDetailsAuthorTitle).text =
                    getString(R.string.auteurs)
            }

            requireView().findViewById<TextView>(R.id.documentDetailsAuthorTitle).visibility = View.VISIBLE

            for (author in authors) {
                val cardAuthor = DmpCardView(requireContext())
                cardAuthor.setTitle(author.formattedName)
                cardAuthor.setInfo(author.profession)
                cardAuthor.setInfo2(null)
                // Refund documents get no author detail: no click, no chevron, and only the last
                // name in French upper case, or empty when it is null.
                if (!refund) {
                    cardAuthor.setOnClickListener(AuthorDetailClickListener(this, author))
                }
                else {
                    cardAuthor.hideChevron()
                    cardAuthor.setTitle(author.lastName?.toUpperCase(Locale.FRANCE) ?: "")
                }
                requireView().findViewById<LinearLayout>(R.id.authorsList).addView(cardAuthor)
            }
        }

        // PS validateur
        val validator = document.getValidator()
        // The validator card shows only when there is a validator whose national id differs from
        // the patient identifier.
        if (validator != null && validator.nationalId != viewModel.patientIdentifier) {
            requireView().findViewById<TextView>(R.id.documentDetailsValidatorTitle).visibility = View.VISIBLE
            requireView().findViewById<ViewGroup>(R.id.validatorCard).visibility = View.VISIBLE

            requireView().findViewById<DmpCardView>(R.id.validatorCard).setTitle(validator.formattedName)
            requireView().findViewById<DmpCardView>(R.id.validatorCard).setInfo(null)
            requireView().findViewById<DmpCardView>(R.id.validatorCard).setInfo2(null)
            if (!refund) {
                requireView().findViewById<DmpCardView>(R.id.validatorCard)
                    .setOnClickListener(AuthorDetailTapListener(this, validator))
            }
            else {
                requireView().findViewById<DmpCardView>(R.id.validatorCard).hideChevron()
                requireView().findViewById<DmpCardView>(R.id.validatorCard)
                    .setTitle(validator.lastName?.toUpperCase(Locale.FRANCE) ?: "")
            }
        }
        // Deletion info shows only for current documents in the CODE_AJOUTS or CODE_DIRECTIVE
        // category, each with its own message.
        if ((
                document.categoryType == DocumentRepository.CategoryType.CODE_AJOUTS ||
                    document.categoryType == DocumentRepository.CategoryType.CODE_DIRECTIVE)
            && !viewModel.isOldVersion(document)
        ) {
            requireView().findViewById<TextView>(R.id.documentDetailsSuppressionInfo).visibility = View.VISIBLE

            val htmlMessage: String = if (
                document.categoryType == DocumentRepository.CategoryType.CODE_AJOUTS
            ) {

                // The message is a format string whose single argument is the UTF-8 text of
                // AppConstants.deleteInfoData.
                String.format(
                    getText(R.string.docDetailsDeleteInfo)
                        .toString(),
                    String(AppConstants.deleteInfoData, Charsets.UTF_8)
                )
            }
            else {
                String.format(
                    getText(R.string.docDetailsDeleteInfoDA)
                        .toString(),
                    String(AppConstants.deleteInfoData, Charsets.UTF_8)
                )
            }

            requireView().findViewById<TextView>(R.id.documentDetailsSuppressionInfo).text =
                HtmlCompat.fromHtml(htmlMessage, HtmlCompat.FROM_HTML_MODE_LEGACY)

            // Underlines are removed from the HTML links, and LinkMovementMethod makes those links
            // respond to taps.
            URLNoUnderline.stripUnderlines(requireView().findViewById<TextView>(R.id.documentDetailsSuppressionInfo))
            requireView().findViewById<TextView>(R.id.documentDetailsSuppressionInfo).movementMethod =
                LinkMovementMethod.getInstance()
        }
    }

    /**
     * Shows version information by count: none hides both views, one shows its creation date as
     * text, and more fill the spinner. In the single case a null creation date leaves the date
     * text unchanged.
     */
    fun initVersionSpinner(documentVersions: List<DocumentForSearch>) {
        when (documentVersions.size) {
            0 -> {
                requireView().findViewById<Spinner>(R.id.documentDetailsVersionSpinner).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.documentDetailsVersionDate).visibility = View.GONE
            }

            1 -> {
                requireView().findViewById<Spinner>(R.id.documentDetailsVersionSpinner).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.documentDetailsVersionDate).visibility = View.VISIBLE
                documentVersions.firstOrNull()?.creationDate?.let {
                    requireView().findViewById<TextView>(R.id.documentDetailsVersionDate)
                        .text = it.DateFormer().orEmpty()
                }
            }

            else -> {
                requireView().findViewById<Spinner>(R.id.documentDetailsVersionSpinner).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.documentDetailsVersionDate).visibility = View.GONE

                // Labels keep the list's order, so a spinner position is also an index into
                // documentVersions, which is given to the selection listener.
                val versionLabels = documentVersions.map {
                    it.creationDate?.DateFormer().orEmpty()
                }

                requireView().findViewById<Spinner>(R.id.documentDetailsVersionSpinner).adapter =
                    ArrayAdapter(
                        requireContext(),
                        R.layout.document_spinner_item_text,
                        versionLabels
                    )

                requireView().findViewById<Spinner>(R.id.documentDetailsVersionSpinner)
                    .onItemSelectedListener =
                    DocumentSpinnerSelectionListener(this, documentVersions)

                // A selection is set only when an old version is displayed. Matching uses the
                // master identifier's value, which is empty when there is none. indexOf picks the first match,
                // so versions with the same value select the first one.
                if (viewModel.isOldVersion(viewModel.documentForDisplay)) {
                    // Example: versions with master identifier values "A", "B" and "C" while "B"
                    // is displayed select position 1.
                    val spinnerData = mutableListOf<String>()

                    documentVersions.forEach { document ->
                        val version = document.docRef?.run {
                            if (this.masterIdentifier == null) {
                                ""
                            }
                            else {
                                this.masterIdentifier?.value
                            }
                        }
                        spinnerData.add(version.orEmpty())
                    }

                    requireView().findViewById<Spinner>(R.id.documentDetailsVersionSpinner)
                        .setSelection(
                            spinnerData.indexOf(
                                viewModel.documentForDisplay.docRef?.run {
                                    if (this.masterIdentifier == null) {
                                        ""
                                    }
                                    else {
                                        this.masterIdentifier?.value
                                    }
                                }.orEmpty()
                            )
                        )
                }
            }
        }
    }

    /**
     * Created on first use and kept for this fragment instance, so onActivityCreated, onStart and
     * the click listeners all work with one child.
     */
    private val documentView2: DocumentViewFragment by lazy { DocumentViewFragment() }

    /**
     * Read-only access to the same child fragment, used by getDocumentViewOf.
     */
    val documentView: DocumentViewFragment get() = documentView2

    companion object {
        @JvmStatic
        fun getViewModelOf(fragment: DocumentDetailsFragment): DocumentDetailsViewModel = fragment.viewModel

        @JvmStatic
        fun documentDetailsViewModel(fragment: DocumentDetailsFragment): DocumentDetailsViewModel = fragment.viewModel

        @JvmStatic
        fun renderDocumentContentOf(fragment: DocumentDetailsFragment, result: DocumentMetadata?) = fragment.renderDocumentContent(result)

        @JvmStatic
        fun initVersionSpinnerOf(fragment: DocumentDetailsFragment, versions: List<DocumentForSearch>) = fragment.initVersionSpinner(versions)

        @JvmStatic
        fun getDocumentViewOf(fragment: DocumentDetailsFragment): DocumentViewFragment = fragment.documentView
    }

    /**
     * On create view
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_document_details, container, false)
    }

    /**
     * On destroy
     *
     */
    override fun onDestroy() {
        // The view model is scoped to the activity and outlives this fragment, so the full-screen
        // state is cleared to keep a later instance from restoring stale content.
        viewModel.wasFullScreen = false
        viewModel.fullscreenDocFormat = null
        viewModel.fullscreenDocData = null
        viewModel.fullscreenDocHtml = null
        super.onDestroy()
    }

    /**
     * On destroy view
     *
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * On start
     *
     */
    override fun onStart() {
        super.onStart()
        // After full screen, content is redrawn from the saved fields instead of being fetched
        // again, and the flag is reset; otherwise the document is loaded.
        if (viewModel.wasFullScreen) {
            // PDF and the HTML formats are shown again from the saved full screen data
            when (viewModel.fullscreenDocFormat) {
                DocumentFormat.PDF -> viewModel.fullscreenDocData?.let { fullscreenDocData ->
                    documentView2.displayPdfDocument(
                        fullscreenDocData,
                        false,
                        viewModel.viewWidth
                    )
                }
                DocumentFormat.HTML_CDA, DocumentFormat.HTML_RCP, DocumentFormat.CDA_STRUCTURE, DocumentFormat.CDA_AUTO_PRESENTABLE ->
                    viewModel.fullscreenDocHtml?.let {
                        documentView2.displayHtmlDocument(it)
                    }

                else ->
                    renderDocumentContent(
                        viewModel.metadata
                    )
            }
            // The spinner is rebuilt from versions kept in the view model.
            initVersionSpinner(viewModel.versions)
            viewModel.wasFullScreen = false
        }
        else {
            viewModel.launchGetDoc()
        }
    }

    override fun setupClickListener() {
        super.setupClickListener()

        requireView().findViewById<FrameLayout>(R.id.clic_doc).setOnClickListener {
            // Full screen opens only for non-text content that has saved data or an HTML file
            // name.
            if (viewModel.fullscreenDocFormat != DocumentFormat.TEXT &&
                (viewModel.fullscreenDocData != null || viewModel.fullscreenDocHtml != null)
            ) {
                findNavController()
                    .navigate(
                        DocumentDetailsFragmentDirections.toFullScreen()
                    )
            }
        }
        // Hides the document view, marks the view model as updating and opens the edit screen with
        // the decoded text, which is null unless a TEXT document was rendered.
        requireView().findViewById<Button>(R.id.modify_button).setOnClickListener {
            try {
                documentView2.hideEverything()
                viewModel.update = true
                val action = DocumentDetailsFragmentDirections.toEditDocumentAction()
                    .setIsUpdate(true)
                    .setContentDocText(contentDocumentText)
                findNavController()
                    .navigate(action)
            } catch (e: XPathExpressionException) {
                e.cause
            }
        }
    }
}
