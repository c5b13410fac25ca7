package fr.ixneria.dmp.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import core.extensions.format
import fr.ixneria.dmp.R
import fr.ixneria.dmp.document.models.DocumentForSearch
import fr.ixneria.dmp.document.models.DocumentForSearchKt
import java.util.Date

/**
 * The card of one document: its title, date, author and profession, flagged when it is new since
 * the last connection or masked to health workers. Lists grouped by date show [R.id.dateHeader]
 * in place of the card.
 */
class DocumentCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_document_card, this, true)
    }

    /**
     * Shows [doc] in the card; it is new when dated after [lastConnectionDate].
     */
    fun bind(doc: DocumentForSearch, lastConnectionDate: Date) {
        findViewById<TextView>(R.id.dateHeader).visibility = View.GONE
        findViewById<CardView>(R.id.card).visibility = View.VISIBLE
        findViewById<TextView>(R.id.docTitle).text = doc.title.orEmpty()
        findViewById<TextView>(R.id.dateTv).text = doc.startDate?.let { format(it) }.orEmpty()
        val docRef = doc.docRef
        findViewById<TextView>(R.id.authorTitle).text = docRef?.let { DocumentForSearchKt.getAuthorName(it) }.orEmpty()
        findViewById<TextView>(R.id.professionTv).text = docRef?.let { DocumentForSearchKt.getAuthorProfessionName(it) }.orEmpty()
        val isNew = docRef != null && DocumentForSearchKt.isNew(docRef, lastConnectionDate)
        findViewById<TextView>(R.id.newFlag).visibility = if (isNew) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.maskIcon).visibility = if (doc.isMasked) View.VISIBLE else View.GONE
    }

    fun setCardInfos(doc: DocumentForSearch, lastConnectionDate: Date) = bind(doc, lastConnectionDate)
}
