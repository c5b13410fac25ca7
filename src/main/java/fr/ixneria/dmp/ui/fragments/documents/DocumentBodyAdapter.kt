/*
 * Feeds a vertical list with a fixed top section followed by documents: position 0 is a horizontal
 * category carousel, position 1 a title, and from position 2 either document rows or one empty or
 * reload message. setDocuments keeps the raw list in mDocuments and a formatted list in
 * mFilteredDocuments, and the formatted list drives both the item count and the rows bound.
 * setError flips isError, which decides whether an empty list shows the reload view or the
 * empty-list text. Rows flagged as headers show only a date label, while the others are bound as
 * cards that report clicks to the listener.
 */
package fr.ixneria.dmp.ui.fragments.documents

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.Keep
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.navigation.ResourceIds
import fr.ixneria.dmp.R
import fr.ixneria.dmp.commons.utils.URLNoUnderline
import fr.ixneria.dmp.document.cda.repository.DocumentRepository
import fr.ixneria.dmp.document.models.DocumentForSearch
import fr.ixneria.dmp.ui.managers.LinePagerIndicatorDecoration
import fr.ixneria.dmp.ui.utils.convertDpToPixel
import fr.ixneria.dmp.ui.utils.getThemeColor
import fr.ixneria.dmp.ui.views.DocumentCard
import androidx.core.widget.TextViewCompat
import app.ui.documentnav.DocumentBodyClickListener
import java.util.ArrayList
import java.util.Date

/**
 * The items argument is assigned to mDocuments but init replaces it with a new empty list, so rows
 * appear only after setDocuments is called.
 */
class DocumentBodyAdapter(items: MutableList<DocumentForSearch>,
                                   private val mContext: Context, private val listener: OnDocumentItemListener,
                                   @JvmField val errorListener: OnErrorLoaddingListener,
                                   private val lastConnectionDate: Date) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Shared with the carousel row, which attaches its snap helper and reads its selected
     * position; it is built from every CategoryType value.
     */
    val header: DocumentHeaderAdapter

    /**
     * String resource id bound into the empty view, which can contain links.
     */
    var emptyListText: Int = 0
    var title: String? = null
    /**
     * Only matters when mDocuments is null or empty; then position 2 becomes the reload view
     * instead of the empty-list text.
     */
    @JvmField
    var isError: Boolean = false

    /**
     * Raw copy of the last list given to setDocuments, read only by getItemViewType to detect the
     * error case.
     */
    @JvmField
    var mDocuments: MutableList<DocumentForSearch>? = items
    /**
     * Rows actually displayed, date header rows included; row i sits at adapter position i + 2.
     */
    @JvmField
    val mFilteredDocuments: MutableList<DocumentForSearch>?

    fun setError(error: Boolean) {
        isError = error
        // A full refresh is needed because the view type of position 2 depends on isError.
        notifyDataSetChanged()
    }

    init {

        this.header = DocumentHeaderAdapter(mContext, DocumentRepository.CategoryType.values().toList(), 3)
        this.mDocuments = ArrayList()
        this.mFilteredDocuments = ArrayList()
    }

    /**
     * All setup happens here because onBindViewHolder does nothing for the carousel, so a recycled
     * holder keeps its scroll state.
     */
    internal inner class CarousselViewHolder(view: View) : ViewHolder(view) {
        val recyclerView: RecyclerView

        init {
            recyclerView = view as RecyclerView
            val layoutManager = LinearLayoutManager(view.context)
            layoutManager.setOrientation(RecyclerView.HORIZONTAL)
            layoutManager.setInitialPrefetchItemCount(0)
            recyclerView.setLayoutManager(layoutManager)
            recyclerView.setHasFixedSize(true)

            val context = view.context

            // The page start is selectedPosition rounded down to a multiple of itemsPerPage by
            // integer division, e.g. 7 / 3 * 3 = 6.
            header.snapToBlock.attachToRecyclerView(recyclerView)
            // scroll to the page holding the selected category
            header.snapToBlock.goToCurrentPage(header.selectedPosition / header.itemsPerPage * header.itemsPerPage, true)
            recyclerView.setAdapter(header)
            recyclerView.addItemDecoration(LinePagerIndicatorDecoration(
                    getThemeColor(context, R.attr.colorInactive),
                    getThemeColor(context, R.attr.colorPrimaryDark)))
        }
    }

    internal inner class SimpleTextViewHolder(view: View) : ViewHolder(view)

    internal inner class SimpleErrorViewHolder(view: View) : ViewHolder(view)

    internal inner class DocumentViewHolder(val card: DocumentCard) : ViewHolder(card)

    /**
     * View type 2, returned for every document row, has no named constant and lands in the else
     * branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder: ViewHolder?

        when (viewType) {
            CAROUSSEL_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_caroussel, parent, false)
                viewHolder = CarousselViewHolder(view)
            }
            TITLE_TYPE -> {
                val titleView = LayoutInflater.from(parent.context).inflate(R.layout.view_item_docs_title, parent, false)
                viewHolder = SimpleTextViewHolder(titleView)
            }
            EMPTY_VIEW_TYPE -> {
                // Built as a bare TextView because onBindViewHolder casts itemView straight to
                // TextView.
                val messageView = TextView(parent.context)
                TextViewCompat.setTextAppearance(messageView, R.style.TextAppearance_DmpTheme_Body1_Info)
                val spacing = convertDpToPixel(mContext, 16)
                // 16dp on start, top and bottom; no end padding.
                messageView.setPadding(spacing, spacing, 0, spacing)
                viewHolder = SimpleTextViewHolder(messageView)
            }
            RELOAD_VIEW -> {
                val errorMessageView = LayoutInflater.from(parent.context).inflate(R.layout.view_reload_documents, parent, false)
                viewHolder = SimpleErrorViewHolder(errorMessageView)
            }
            else -> {
                // document cards
                val context = parent.context
                val card = DocumentCard(context)
                card.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                viewHolder = DocumentViewHolder(card)
            }

        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewType = getItemViewType(position)

        when (viewType) {
            CAROUSSEL_TYPE -> {}
            TITLE_TYPE -> KeepAsTextView(holder as SimpleTextViewHolder)
            EMPTY_VIEW_TYPE -> {
                holder as SimpleTextViewHolder
                val textView = holder.itemView as TextView
                textView.setText(emptyListText)
                URLNoUnderline.stripUnderlines(textView)
                textView.setMovementMethod(LinkMovementMethod.getInstance())
            }
            RELOAD_VIEW -> {
                holder as SimpleErrorViewHolder
                // Each bind sets a new listener on the retry button, built around this adapter.
                holder.itemView.findViewById<Button>(R.id.btn_document_retry).setOnClickListener(DocumentBodyClickListener(this))

            }
            else -> {
                // document cards, placed after the carousel and the title
                val documentPosition = position - 2
                // For example, with mFilteredDocuments holding 4 rows, adapter positions 2 to 5
                // read indexes 0 to 3.
                holder as DocumentViewHolder

                mFilteredDocuments?.let {
                    val document = mFilteredDocuments.get(documentPosition)
                    if (document.isHeader) {
                        val dateText = document.headerDate ?: ""
                        val isFirstDate = documentPosition == 0
                        holder.card.findViewById<TextView>(ResourceIds.dateHeader).text = dateText
                        holder.card.findViewById<TextView>(ResourceIds.dateHeader).visibility = View.VISIBLE
                        holder.card.findViewById<CardView>(ResourceIds.card).visibility = View.GONE
                        // The first row gets a smaller top gap (16dp) than later date headers
                        // (32dp), since it sits right under the title.
                        val dpFirstDate = if (isFirstDate) 16 else 32
                        val marginParams = holder.card.findViewById<TextView>(ResourceIds.dateHeader).getLayoutParams() as ViewGroup.MarginLayoutParams
                        marginParams.topMargin = convertDpToPixel(mContext, dpFirstDate)
                    } else {
                        holder.card.bind(document, lastConnectionDate)
                        // The adapter position is passed, not the index into mFilteredDocuments.
                        holder.card.setOnClickListener { listener.onItemClick(document, position) }
                    }
                }
            }
        }
    }

    fun setDocuments(documents: List<DocumentForSearch>) {
        // The raw list is copied, while the displayed list is rebuilt through
        // DocumentRepository.formattedDocuments, which can yield header rows.
        mDocuments = ArrayList(documents)
        if (mFilteredDocuments != null) {
            mFilteredDocuments.clear()
            mFilteredDocuments.addAll(DocumentRepository.formattedDocuments(documents))

        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // With 5 rows the count is 7; with none it is 3, keeping one slot at position 2 for the
        // empty or reload message.
        return if (mFilteredDocuments != null && !mFilteredDocuments.isEmpty()) {
            mFilteredDocuments.size + 2
        } else {
            3 // carousel, title and the empty or reload view
        }
    }

    override fun getItemViewType(position: Int): Int {
        var position = position
        // The error check looks at the raw list, the empty check at the displayed list, so the two
        // messages never apply at the same time.
        if (isError && mDocuments.isNullOrEmpty() && position == 2) {
            return RELOAD_VIEW
        }
        if (!isError && mFilteredDocuments.isNullOrEmpty() && position == 2) {
            return EMPTY_VIEW_TYPE
        }
        // every position after the title is a document card
        if (position > 2) position = 2
        // Positions 0 and 1 return themselves as CAROUSSEL_TYPE and TITLE_TYPE; everything from 2
        // on returns 2.
        return position
    }

    /**
     * A null title is shown as an empty string.
     */
    private fun KeepAsTextView(holder: ViewHolder) {
        val textView = holder.itemView as TextView
        textView.text = title ?: ""
    }

    /**
     * Callback for retrying a failed load; the adapter exposes it through errorListener.
     */
    interface OnErrorLoaddingListener {
        fun onRetryClicked()
    }

    /**
     * Notified with the tapped document and its adapter position.
     */
    interface OnDocumentItemListener {
        fun onItemClick(document: DocumentForSearch, position: Int)
    }

    @Keep
    companion object {
        /**
         * EMPTY_VIEW_TYPE and RELOAD_VIEW start at 3 so they never clash with 2, the type used for
         * document rows.
         */
        private const val CAROUSSEL_TYPE = 0
        private const val TITLE_TYPE = 1
        private const val EMPTY_VIEW_TYPE = 3
        private const val RELOAD_VIEW = 4
    }
}
