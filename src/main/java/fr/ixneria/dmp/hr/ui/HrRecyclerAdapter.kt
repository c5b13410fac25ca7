/*
 * Feeds a RecyclerView with a mixed list of health-record items (refunds, text blocks, info rows,
 * a PDF preview, author cards, titles, version and confidentiality cells) held in the base
 * adapter's mDataSet. getItemViewType maps each item's class to an integer view type,
 * onCreateViewHolder builds holders for the types it knows and leaves the rest to
 * BaseRecyclerAdapter, and onBindViewHolder then fills each holder from the item at the same
 * position. User clicks and switch changes do not reach callers directly; they are posted to
 * private SingleLiveEvent fields and exposed as read-only LiveData for a screen to observe.
 */
package fr.ixneria.dmp.hr.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import app.extensions.inflate
import app.extensions.orDefault
import app.extensions.toDisplayString
import app.hr.holders.BytesItem as HrPdfCellInfo
import app.hr.holders.DocumentItem as HrInfoCellInfo
import app.hr.holders.DocumentViewHolder as HrInfoViewHolder
import app.hr.holders.PdfViewHolder as HrPdfViewHolder
import app.hr.holders.RefundItem as HrCellInfo
import app.hr.holders.TextItem as HrCollapsibleCellInfo
import fr.ixneria.dmp.hr.holders.AuthorItem as HrPsEsCellInfo
import fr.ixneria.dmp.commons.SingleLiveEvent
import fr.ixneria.dmp.commons.ui.BaseRecyclerAdapter
import app.ui.access.cell.DmpCardViewHolder as BasicCardViewHolder
import app.ui.access.cell.BadgeViewHolder as BasicCellViewHolder
import app.ui.access.cell.CollapsibleCellViewHolder as BasicCollapsibleCellViewHolder
import app.ui.access.cell.ConfidentialityViewHolder as BasicConfidentialityViewHolder
import app.ui.access.cell.SubtitleViewHolder as BasicSubTitleViewHolder
import app.ui.access.cell.TitleSubtitleViewHolder as BasicTitleSubtitleViewHolder
import app.ui.access.cell.BasicViewHolder
import app.ui.access.cell.ConfidentialityCellItem as ConfidentialityCellInfo
import app.ui.access.cell.IntCellItem as EmptyTableCellInfo
import app.ui.access.cell.EmptyViewHolder
import app.ui.access.cell.StringCellItem as SubtitleCellInfo
import app.ui.access.cell.LabelCellItem as TitleCellInfo
import app.ui.access.cell.PairCellItem as TitleSubtitleCellInfo
import app.ui.access.cell.TitleViewHolder
import app.ui.access.cell.ListCellItem as VersionCellInfo
import app.ui.access.cell.VersionSpinnerViewHolder
import app.pdf.ui.CompositeDrawListener
import app.pdf.ui.PageZoomManager
import fr.ixneria.dmp.commons.ui.managers.PdfBorderPainter
import fr.ixneria.dmp.hr.R
import fr.ixneria.dmp.hr.models.Hospitalization
import fr.ixneria.dmp.hr.models.Refund
import fr.ixneria.dmp.hr.models.Treatment

/**
 * Renders refund-centred items; mandatoryDefault is the fallback text for a missing refund date,
 * start date or label when building titles.
 */
class HrRecyclerAdapter(
        val mandatoryDefault: String,
        val optionalDefault: String,
        context: Context) : BaseRecyclerAdapter<Refund>(context) {

    /**
     * Each private event is written only by this adapter's listeners, while callers observe the
     * paired LiveData property so they cannot post values themselves.
     */
    private val confidentialityClickedEvent = SingleLiveEvent<Boolean>()
    private val refundClickedEvent = SingleLiveEvent<Refund>()
    val refundClicked: LiveData<Refund> = refundClickedEvent
    private val esClickedEvent = SingleLiveEvent<String>()
    val esClicked: LiveData<String> = esClickedEvent
    private val pdfViewClickedEvent = SingleLiveEvent<Boolean>()
    val pdfViewClicked: LiveData<Boolean> = pdfViewClickedEvent
    val confidentialityClicked: LiveData<Boolean> = confidentialityClickedEvent
    private val psClickedEvent = SingleLiveEvent<String>()
    val psClicked: LiveData<String> = psClickedEvent

    /**
     * Count and positions both come from mDataSet, so getItemViewType and onBindViewHolder index
     * the same list.
     */
    override fun getItemCount() = mDataSet.size

    /**
     * Maps an item to its view type; the first matching branch wins, so if one item class extended
     * another the earlier check would decide the type.
     */
    override fun getItemViewType(position: Int): Int {
        val cell = mDataSet[position]
        return when {
            cell is HrCollapsibleCellInfo -> {
                0
            }
            cell is HrInfoCellInfo -> {
                TYPE_INFO
            }
            cell is TitleSubtitleCellInfo -> {
                2
            }
            cell is SubtitleCellInfo -> {
                3
            }
            cell is EmptyTableCellInfo -> {
                4
            }
            cell is HrCellInfo -> {
                1
            }
            cell is HrPdfCellInfo -> {
                TYPE_PDF
            }
            cell is HrPsEsCellInfo -> {
                10
            }
            cell is TitleCellInfo -> {
                11
            }
            cell is VersionCellInfo -> {
                7
            }
            cell is ConfidentialityCellInfo -> {
                6
            }
            else -> {
                // Any item class not listed fails fast here rather than producing a view type with
                // no holder.
                throw IllegalArgumentException("cell type ${cell::class.java.name} not supported")
            }
        }
    }

    /**
     * Which branch runs depends on the holder's class, and each branch casts the item to the class
     * paired with that view type, so a list where position and item class disagree ends in a
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: BasicViewHolder, position: Int) {
        val cell = mDataSet[position]

        when (holder) {
            is BasicCellViewHolder<*> -> {
                val cellInfo = cell as HrCellInfo
                val refund = cellInfo.refund
                // Builds a French title line from the refund's dates and label, substituting
                // mandatoryDefault for any missing date or label.
                val title = when (refund) {
                    is Treatment -> {
                        val dateStr = refund.date?.toDisplayString().orDefault(mandatoryDefault)
                        val lblStr = refund.label.orDefault(mandatoryDefault)
                        "Le $dateStr : $lblStr"
                    }
                    is Hospitalization -> {
                        val startStr = refund.startDate?.toDisplayString().orDefault(mandatoryDefault)
                        // The end date keeps its null instead of taking a default, so the next
                        // line can choose between a range and a single-date title.
                        val endStr = refund.endDate?.toDisplayString()
                        val lblStr = refund.label.orDefault(mandatoryDefault)
                        // Without an end date only the start date is shown
                        endStr?.let { "Du $startStr au $it : $lblStr" } ?: "Le $startStr : $lblStr"
                    }
                    else -> {
                        // Only Treatment and Hospitalization refunds can be titled; any other
                        // refund subtype throws.
                        throw IllegalArgumentException("cell type ${refund::class.java.name} not supported")
                    }
                }
                holder.titleView.text = title
                @Suppress("UNCHECKED_CAST")
                (holder as BasicCellViewHolder<Refund>).bind(cellInfo.refund)
                // The listener captures this binding's refund, so a reused holder reports the
                // refund it currently shows.
                holder.itemView.setOnClickListener { refundClickedEvent.value = cellInfo.refund }
            }
            is BasicCollapsibleCellViewHolder -> {
                holder.infoContentView.text = (cell as HrCollapsibleCellInfo).text
            }
            is BasicConfidentialityViewHolder -> {
                // The flag drives both the switch state and the explanatory text below it.
                val masking = (cell as ConfidentialityCellInfo).flag
                holder.maskSwitch.setChecked(masking, false)
                val infoText = HtmlCompat.fromHtml(holder.context.getString(R.string.privacy_on),
                        HtmlCompat.FROM_HTML_MODE_LEGACY)
                // Unmasked shows the plain privacy_off string; masked shows privacy_on parsed as
                // HTML in legacy mode.
                holder.infoView.text = if (!masking) holder.context.getString(R.string.privacy_off) else infoText
                val onMaskChanged: (Boolean) -> Unit = { confidentialityClickedEvent.value = it }
                // Each switch change is posted as the new checked state on confidentialityClicked.
                holder.maskSwitch.setOnCheckedChangeListener { _, isChecked -> onMaskChanged(isChecked) }
            }
            is VersionSpinnerViewHolder -> {
                populateVersionCell(holder, cell as VersionCellInfo)
            }
            is HrInfoViewHolder -> {
                val infoCell = cell as HrInfoCellInfo
                val startValue = infoCell.title
                // The same four views serve two layouts: for a PDF item the labels read as act
                // start and end, otherwise as start and end dates, while the values always come
                // from title and value.
                holder.dateTitleView.text = context.getString(if (infoCell.isPdf) {
                    R.string.hr_actStart
                } else R.string.hr_startDate)
                holder.dateValueView.text = startValue
                val endValue = infoCell.value
                holder.endDateTitleView.text = context.getString(if (infoCell.isPdf) {
                    R.string.hr_actEnd
                } else R.string.hr_endDate)
                holder.endDateValueView.text = endValue
                // The document-type row is set for PDF items and hidden otherwise; the else branch
                // is needed because a reused holder may still show the row from an earlier PDF
                // item.
                if (infoCell.isPdf) {
                    val docEndStr = infoCell.endValue
                    holder.docTypeValueView.text = docEndStr
                    holder.docTypeGroup.visibility = View.VISIBLE
                } else {
                    holder.docTypeGroup.visibility = View.GONE
                }
            }
            is BasicTitleSubtitleViewHolder -> {
                val titleSubtitleCell = cell as TitleSubtitleCellInfo
                holder.titleView.text = titleSubtitleCell.first
                holder.subtitleView.text = titleSubtitleCell.second
            }
            is BasicSubTitleViewHolder -> {
                holder.subtitleView.text = (cell as SubtitleCellInfo).text
            }
            is EmptyViewHolder -> {
                populateEmptyCell(holder, cell as EmptyTableCellInfo)
            }
            is HrPdfViewHolder -> {
                // Marks this holder non-recyclable so RecyclerView does not hand the loaded PDF
                // view to another position.
                holder.setIsRecyclable(false)
                val data: ByteArray = (cell as HrPdfCellInfo).bytes
                holder.pdfView.visibility = View.VISIBLE
                // One composite listener is passed to onDraw, so both the optional border painter
                // and the zoom manager are collected into it before loading.
                val drawListener = CompositeDrawListener()
                val ctx = holder.context
                // The border painter is added only when the holder has a context to resolve the
                // border colour from; zoom handling is added either way.
                ctx?.let {
                    val color = ContextCompat.getColor(ctx, R.color.pdf_border)
                    val borderPainter = PdfBorderPainter(holder.pdfView, color, false)
                    drawListener.listeners.add(borderPainter)
                }
                val zoomManager = PageZoomManager(holder.pdfView)
                drawListener.listeners.add(zoomManager)
                // Releases any document the view already holds before loading the new bytes into
                // it.
                holder.pdfView.recycle()
                // Loads the bytes with vertical paging, double-tap disabled, the first page shown
                // and annotations rendered; onDraw must be set before load so the listeners see
                // the first draw.
                holder.pdfView.fromBytes(data).run {
                    swipeHorizontal(false)
                    enableDoubletap(false)
                    defaultPage(0)
                    enableAnnotationRendering(true)
                    onDraw(drawListener)
                    load()
                }
                val onPdfClick: () -> Unit = { pdfViewClickedEvent.value = true }
                // Taps go on the surrounding frame, not the PDF view, and only signal true on
                // pdfViewClicked without saying which document.
                holder.documentFrame.setOnClickListener { onPdfClick() }
            }
            is BasicCardViewHolder -> {
                val cardCell = cell as HrPsEsCellInfo
                // A missing title is shown as an empty string.
                val title = cardCell.title ?: ""
                val info = cardCell.info
                val cardTitle = cardCell.cardTitle
                val expanded = cardCell.expanded
                holder.cardView.setTitle(title)
                holder.cardView.setInfo(info)
                // Clears the second info line, which a reused card may still show from an earlier
                // bind.
                holder.cardView.setInfo2(null)
                holder.cardTitle = cardTitle
                holder.expanded = expanded
                holder.cardView.visibility = View.VISIBLE
                // A card without cardTitle loses its chevron and any earlier click listener, so it
                // becomes inert.
                if (holder.cardTitle == null) {
                    holder.cardView.hideChevron()
                    holder.cardView.setOnClickListener(null)
                }
                val onCardClick: (String) -> Unit = { psClickedEvent.value = it }
                // When cardTitle is present, a tap posts that title on psClicked.
                holder.cardTitle?.let {
                    holder.cardView.setOnClickListener { _ -> onCardClick(it) }
                }
            }
            is TitleViewHolder -> {
                holder.titleView.text = (cell as TitleCellInfo).label
            }
        }
    }

    /**
     * Only types 0, TYPE_INFO and TYPE_PDF are built here; every other id from getItemViewType is
     * delegated to BaseRecyclerAdapter.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BasicViewHolder {
        return when (viewType) {
            0 -> {
                // The collapsible holder gets a fixed French heading and an empty second string;
                // its body text is filled later in onBindViewHolder.
                val collapsibleHolder = BasicCollapsibleCellViewHolder(
                        viewGroup.inflate(R.layout.view_recycler_collapsible, false),
                        "Plus d'information sur vos données",
                        "")
                return collapsibleHolder
            }
            TYPE_INFO -> {
                HrInfoViewHolder(viewGroup.inflate(R.layout.view_hr_info, false))
            }
            TYPE_PDF -> {
                HrPdfViewHolder(viewGroup.inflate(R.layout.view_hr_pdf, false))
            }
            else -> {
                super.onCreateViewHolder(viewGroup, viewType)
            }
        }
    }

    @Keep
    companion object {
        /**
         * The named ids 8 and 9 sit apart from the literal ids in getItemViewType, so every item
         * class maps to a distinct type.
         */
        const val TYPE_INFO = 8
        const val TYPE_PDF = 9
    }
}
