/*
 * Adapts a list of month sections, author sections, count cells and badge cards for a
 * RecyclerView, with a collapsible info header fixed at row 0. Data rows are shifted by one, so
 * row n shows mDataSet[n - 1]. getItemViewType picks a view type from the item's class.
 * onCreateViewHolder builds the header itself and leaves other types to BaseRecyclerAdapter.
 * onBindViewHolder casts each item to the class its holder expects and sets texts, indicators and
 * click listeners.
 */
package app.ui.access.adapter

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import fr.ixneria.dmp.commons.SingleLiveEvent
import app.ui.access.cell.BadgeViewHolder
import app.ui.access.cell.BasicViewHolder
import app.ui.access.cell.CardItem
import app.ui.access.adapter.CardItem as AuthorSectionCellItem
import app.ui.access.cell.CollapsibleCellViewHolder
import app.ui.access.cell.EmptyViewHolder
import app.ui.access.cell.IntCellItem
import app.ui.access.cell.SubtitleViewHolder
import app.ui.access.cell.TitleSubtitleViewHolder
import app.ui.adddocument.actions.ToHealthWorkerAction
import app.ui.adddocument.actions.ToStructureAction
import core.extensions.DateParser
import fr.ixneria.dmp.R
import fr.ixneria.dmp.commons.ui.BaseRecyclerAdapter
import fr.ixneria.dmp.traces.Trace
import java.util.Locale

open class AccessListAdapter(context: Context) : BaseRecyclerAdapter<Any>(context) {

    /**
     * Writable source that is exposed read-only through title.
     */
    @JvmField val mutableTitle = SingleLiveEvent<String>()
    @JvmField val title: LiveData<String> = mutableTitle

    // Position 0 is the collapsible info header, the data set starts at position 1
    override fun getItemViewType(itemPosition: Int): Int = when {
        // The header is type 0, and the data classes map to 2, 3 and 4, with anything else 1. For
        // example, row 3 reads mDataSet[2].
        itemPosition == 0 -> 0
        else -> when (mDataSet[itemPosition - 1]) {
            is MonthSectionCellItem -> 2
            is AuthorSectionCellItem -> 3
            is IntCellItem -> 4
            else -> 1
        }
    }

    /**
     * One extra row for the header, so an empty data set still shows one row.
     */
    override fun getItemCount() = mDataSet.size + 1

    override fun onBindViewHolder(viewHolder: BasicViewHolder, listPosition: Int) {
        val holder = viewHolder as BasicViewHolder
        // The header row needs no binding here, and positions past the data set are ignored.
        if (listPosition <= 0 || mDataSet.isEmpty() || listPosition > mDataSet.size) return
        val item = mDataSet[listPosition - 1]
        // The item is assumed to match its holder's class, and a mismatch throws
        // ClassCastException at the cast.
        when (holder) {
            is EmptyViewHolder -> populateEmptyCell(holder, item as IntCellItem)
            is BadgeViewHolder<*> -> {
                item as CardItem
                holder.titleView.text = item.title
                // The checked, visible and selected flags show the emergency, new and secret
                // indicators, and visible also bolds the title. INVISIBLE keeps each indicator's
                // space in the layout.
                holder.emergencyView.visibility = if (item.checked) View.VISIBLE else View.INVISIBLE
                holder.newView.visibility = if (item.visible) View.VISIBLE else View.INVISIBLE
                holder.titleView.setTypeface(null, if (item.visible) Typeface.BOLD else Typeface.NORMAL)
                holder.secretView.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE

                val info = item.info
                if (!info.isNullOrEmpty()) {
                    (holder as BadgeViewHolder<String>).bind(info)
                }
                // The listener is set or cleared on every bind because recycled holders keep the
                // previous item's listener.
                if (!info.isNullOrEmpty()) {
                    holder.itemView.setOnClickListener(AdapterClickListener(this, item))
                } else {
                    holder.itemView.setOnClickListener(null)
                }
            }
            is TitleSubtitleViewHolder -> {
                item as MonthSectionCellItem
                // Only the first character changes, capitalised with French locale rules.
                holder.titleView.text = item.date.replaceFirstChar { it.titlecase(Locale.FRANCE) }
                val authorType = item.authorType
                val nationalId = item.nationalId
                // Patient authors get the suffix string appended after their name.
                val name = if (authorType == Trace.AuthorType.PATIENT.label) {
                    "${item.name} ${context.getString(R.string.access_list_suffix)}"
                } else {
                    item.name
                }
                holder.subtitleView.text = name
                // Only non-patient entries with a nationalId become links. PS authors lead to
                // health worker details and every other type leads to structure details.
                if (nationalId != null && authorType != Trace.AuthorType.PATIENT.label) {
                    holder.subtitleView.paintFlags = holder.subtitleView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    val action: NavDirections = when (authorType) {
                        Trace.AuthorType.PS.label -> ToHealthWorkerAction(nationalId, null)
                        else -> ToStructureAction(nationalId, null)
                    }
                    holder.itemView.setOnClickListener(Navigation.createNavigateOnClickListener(action))
                } else {
                    // Clears just the underline bit and keeps the other paint flags, since a
                    // recycled view may still be underlined.
                    holder.subtitleView.paintFlags = holder.subtitleView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                    holder.itemView.setOnClickListener(null)
                }
            }
            is SubtitleViewHolder -> {
                // Uses the same linking rule as the month cell, but reads the author type from
                // subtitle and the identifier from info.
                item as AuthorSectionCellItem
                val subtitle = item.subtitle
                val details = item.info
                val name = if (subtitle == Trace.AuthorType.PATIENT.label) {
                    "${item.title} ${context.getString(R.string.access_list_suffix)}"
                } else {
                    item.title
                }
                holder.subtitleView.text = name
                if (details != null && subtitle != Trace.AuthorType.PATIENT.label) {
                    holder.subtitleView.paintFlags = holder.subtitleView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    val action: NavDirections = when (subtitle) {
                        Trace.AuthorType.PS.label -> ToHealthWorkerAction(details, null)
                        else -> ToStructureAction(details, null)
                    }
                    holder.itemView.setOnClickListener(Navigation.createNavigateOnClickListener(action))
                } else {
                    holder.subtitleView.paintFlags = holder.subtitleView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                    holder.itemView.setOnClickListener(null)
                }
            }
        }
    }

    /**
     * Type 0 builds the header from the info title and text strings.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasicViewHolder = when (viewType) {
        0 -> {
            val view = DateParser.inflate(parent, R.layout.view_recycler_collapsible, false)
            val title = context.getString(R.string.access_list_info_title)
            val info = context.getString(R.string.access_list_info)
            CollapsibleCellViewHolder(view, title, info)
        }
        else -> super.onCreateViewHolder(parent, viewType)
    }

}
