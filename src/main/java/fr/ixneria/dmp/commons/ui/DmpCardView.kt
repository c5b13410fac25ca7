/*
 * Card view that inflates the view_card layout into itself when built. The setters then write a
 * title and two optional info lines into child views looked up by id on each call, and the chevron
 * icon can be hidden.
 */
package fr.ixneria.dmp.commons.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fr.ixneria.dmp.commons.R

class DmpCardView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_card, this, true)
    }

    fun setTitle(name: String) {
        findViewById<TextView>(R.id.cardTitle).text = name
    }

    /**
     * Null or blank text collapses the row with GONE, so for example "  " is set but not shown and
     * leaves no gap.
     */
    fun setInfo(infos: String?) {
        findViewById<TextView>(R.id.cardInfo).text = infos ?: ""
        findViewById<TextView>(R.id.cardInfo).visibility = if (infos.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    fun setInfo2(infos: String?) {
        findViewById<TextView>(R.id.cardInfo2).text = infos ?: ""
        findViewById<TextView>(R.id.cardInfo2).visibility = if (infos.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    fun hideChevron() {
        findViewById<ImageView>(R.id.accessorIcon).visibility = View.GONE
    }
}
