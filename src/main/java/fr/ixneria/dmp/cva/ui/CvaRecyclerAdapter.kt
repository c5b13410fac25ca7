/*
 * Builds a RecyclerView list of vaccination-related cells on top of BaseRecyclerAdapter.
 * getItemViewType maps each cell object in the base adapter's mDataSet to a numeric view type.
 * onCreateViewHolder inflates view_cva_info for TYPE_INFO and defers every other type to the base
 * adapter, and onBindViewHolder then fills each holder according to its class. Clicks on
 * vaccination rows go through a VaccinationClickListener that is given this adapter and the
 * clicked cell, while observers read vaccinationClicked. Binding relies on the cell at a position
 * matching the holder created for that position; otherwise the casts in onBindViewHolder throw
 * ClassCastException.
 */
package fr.ixneria.dmp.cva.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import common.extensions.DateParser
import fr.ixneria.dmp.commons.SingleLiveEvent
import fr.ixneria.dmp.commons.ui.BaseRecyclerAdapter
import app.ui.access.cell.BadgeViewHolder as BasicCellViewHolder
import app.ui.access.cell.BasicViewHolder
import app.ui.access.cell.IntCellItem as EmptyTableCellInfo
import app.ui.access.cell.EmptyViewHolder
import app.ui.access.cell.LabelCellItem as TitleCellInfo
import app.ui.access.cell.TitleViewHolder
import app.ui.access.cell.ListCellItem as VersionCellInfo
import app.ui.access.cell.VersionSpinnerViewHolder
import fr.ixneria.dmp.cva.R
import fr.ixneria.dmp.cva.models.Vaccination
import app.vaccination.holder.DateViewHolder as CvaInfoViewHolder
import app.vaccination.holder.StringPair as CvaInfoCellInfo
import app.vaccination.holder.VaccinationClickListener
import app.vaccination.holder.VaccinationItem as CvaCellInfo

class CvaRecyclerAdapter(context: Context) : BaseRecyclerAdapter<Vaccination>(context) {

    /**
     * Writable click source, exposed as a plain public field for Java callers; observers should
     * use vaccinationClicked, which returns this same object typed as read-only LiveData.
     */
    @JvmField val vaccinationClickSource = SingleLiveEvent<Vaccination>()
    val vaccinationClicked: LiveData<Vaccination>
            get() = vaccinationClickSource

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BasicViewHolder {
        return when (viewType) {
            TYPE_INFO -> CvaInfoViewHolder(DateParser.inflate(viewGroup, R.layout.view_cva_info, false))
            else -> super.onCreateViewHolder(viewGroup, viewType)
        }
    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }

    // Only TYPE_INFO is created here; the other view types come from the base adapter
    override fun getItemViewType(position: Int): Int {
        // Any cell class other than these five throws IllegalArgumentException naming the class,
        // so the data set may hold only these kinds of cells.
        return when (mDataSet[position]) {
            is CvaCellInfo -> 1
            is TitleCellInfo -> 11
            is EmptyTableCellInfo -> 4
            is VersionCellInfo -> 7
            is CvaInfoCellInfo -> TYPE_INFO
            else -> throw IllegalArgumentException("cell type ${mDataSet[position].javaClass.name} not supported")
        }
    }

    override fun onBindViewHolder(holder: BasicViewHolder, position: Int) {
        val cell = mDataSet[position]
        when (holder) {
            is BasicCellViewHolder<*> -> {
                cell as CvaCellInfo
                // The star-projected holder is narrowed to Vaccination so bind accepts
                // cell.vaccination; erasure means this cast is not checked at runtime.
                @Suppress("UNCHECKED_CAST")
                holder as BasicCellViewHolder<Vaccination>
                // Produces "Le <formatted date> : <vaccineName> ( <details()> )", including the
                // spaces just inside the parentheses.
                holder.titleView.text = with(cell.vaccination) { "Le ${DateParser.formatDate(date)} : $vaccineName ( ${details()} )" }
                holder.bind(cell.vaccination)
                // A new listener is set on every bind, so a recycled row view always reports the
                // cell currently bound to it.
                holder.itemView.setOnClickListener(VaccinationClickListener(this, cell))
            }
            is TitleViewHolder -> {
                cell as TitleCellInfo
                holder.titleView.text = cell.label
            }
            is EmptyViewHolder -> populateEmptyCell(holder, cell as EmptyTableCellInfo)
            is CvaInfoViewHolder -> (cell as CvaInfoCellInfo).let {
                // Visibility is set in both branches because holders are recycled; GONE rather
                // than INVISIBLE lets a missing start date take no space.
                it.first?.let {
                    holder.dateGroup.visibility = View.VISIBLE
                    holder.documentDateTitle.text = "Date de début :"
                    holder.documentDateValue.text = it
                } ?: run {
                    holder.dateGroup.visibility = View.GONE
                }

                // Handled independently of the start date, so a pair of (text, null) shows only
                // the start row and (null, text) shows only the end row.
                it.second?.let {
                    holder.endDateGroup.visibility = View.VISIBLE
                    holder.documentEndDateTitle.text = "Date de fin :"
                    holder.documentEndDateValue.text = it
                } ?: run {
                    holder.endDateGroup.visibility = View.GONE
                }
            }
            is VersionSpinnerViewHolder -> populateVersionCell(holder, cell as VersionCellInfo)
        }
    }

    @Keep
    companion object {
        const val TYPE_INFO = 8
    }
}
