package fr.ixneria.dmp.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.access.adapter.ActionClickListener
import app.ui.state2.SettingsSection
import fr.ixneria.dmp.R

/**
 * The rows of the settings list, one per [SettingsSection] in its order; a tapped row hands its
 * section to [action].
 */
class SettingListAdapter(@JvmField val action: (SettingsSection) -> Unit) : RecyclerView.Adapter<SettingListAdapter.RowHolder>() {

    /** The row's callback type that [ActionClickListener] takes; the rows pass none. */
    interface Callback

    class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = SettingsSection.values().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_setting, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val section = SettingsSection.values()[position]
        (holder.itemView as TextView).setText(section.displayTitle)
        holder.itemView.setOnClickListener(ActionClickListener(this, null, section))
    }
}
