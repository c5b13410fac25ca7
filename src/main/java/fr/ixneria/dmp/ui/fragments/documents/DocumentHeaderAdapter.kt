/*
 * Shows a horizontal row of category tabs, followed by one empty placeholder item, in a
 * RecyclerView. Clicking a real tab moves the highlight to it and sends its category through
 * selectedType. Outside code can set selectedPosition to move the highlight without sending
 * anything. Each item's width comes from the parent's width, so about 3.4 items fit across.
 */
package fr.ixneria.dmp.ui.fragments.documents

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import fr.ixneria.dmp.R
import fr.ixneria.dmp.commons.SingleLiveEvent
import fr.ixneria.dmp.document.cda.repository.DocumentRepository.CategoryType
import fr.ixneria.dmp.ui.utils.SnapToBlock
import androidx.core.widget.TextViewCompat
import kotlin.math.roundToInt

class DocumentHeaderAdapter(
    private val mContext: Context,
    private val mCategories: List<CategoryType>,
    private val nbItemsPerPage: Int
) :
    RecyclerView.Adapter<DocumentHeaderAdapter.HeaderViewHolder>() {

    /**
     * The init block sets this to the first category, so the category list must not be empty or
     * construction throws IndexOutOfBoundsException.
     */
    private val _selectedType = SingleLiveEvent<CategoryType>()

    internal val selectedType: LiveData<CategoryType>
        get() = _selectedType

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById(R.id.tab_image)
        var title: TextView = itemView.findViewById(R.id.tab_title)
        var mItem: CategoryType? = null

        init {
            itemView.setOnClickListener {
                // Clicks are ignored on holders no longer bound to a position, and on the trailing
                // placeholder, which carries no category.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                if (adapterPosition == itemCount - 1) {
                    return@setOnClickListener
                }
                // The old position is refreshed before mSelectedItem is overwritten, then the new
                // one, so both rows rebind with the right styling.
                notifyItemChanged(mSelectedItem)
                mSelectedItem = adapterPosition
                notifyItemChanged(mSelectedItem)
                // mItem is set in onBindViewHolder, so this sends the category shown in the
                // clicked row.
                _selectedType.value = mItem
            }
        }
    }

    /**
     * Starts at 0 to match the first category sent in the init block.
     */
    private var mSelectedItem = 0
    val snapHelper = SnapToBlock(3)
    val snapToBlock: SnapToBlock get() = snapHelper
    val categories: List<CategoryType> get() = mCategories
    val itemsPerPage: Int get() = nbItemsPerPage

    /** The selected category's position; set from the filter, it shows that category selected. */
    var selectedPosition: Int
        get() = mSelectedItem
        set(value) {
            // Unlike a click, this does not send selectedType. All rows are redrawn because the
            // old highlighted position is not tracked separately.
            mSelectedItem = value
            notifyDataSetChanged()
        }

    init {
        this._selectedType.value = mCategories[0]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item_category, parent, false)

        // A parent 1020 px wide gives items 1020 / 3.4 = 300 px wide.
        val itemWidth = (parent.measuredWidth / 3.4f).roundToInt()
        itemView.layoutParams.width = itemWidth

        val iv = HeaderViewHolder(itemView)

        val layoutPrms = iv.itemView.layoutParams as ViewGroup.MarginLayoutParams

        // Margins set in the layout file are cleared, so items sit side by side.
        layoutPrms.leftMargin = 0
        layoutPrms.rightMargin = 0

        // The trailing placeholder item keeps extra space after the last category
        if (viewType == FAKE_CATEGORY_TYPE) {
            // With 300 px items, the placeholder gets a right margin of 120 + 3 = 123 px.
            val space = (itemWidth * 0.4f).roundToInt() + 3
            layoutPrms.rightMargin = space
        }

        return iv
    }


    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {

        // Any position past the category list is the placeholder. It keeps its width but shows no
        // icon or title.
        if (position < mCategories.size) {
            holder.mItem = mCategories[position]
            holder.title.visibility = View.VISIBLE
            holder.icon.visibility = View.VISIBLE
            holder.title.text = mCategories[position].label

            Glide.with(mContext)
                .load(holder.mItem?.iconId)
                .fitCenter()
                .into(holder.icon)

            if (mSelectedItem == position) {
                holder.icon.background =
                    mContext.resources.getDrawable(
                        R.drawable.dmp_icon_circle_drawable_filled,
                        mContext.theme
                    )
                holder.icon.imageTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            mContext,
                            R.color.category_tint_selected
                        )
                    )
                TextViewCompat.setTextAppearance(holder.title, R.style.TextAppearance_DmpTheme_CategoryTitle_Selected)
            } else {
                holder.icon.background =
                    mContext.resources.getDrawable(R.drawable.dmp_icon_circle_drawable, mContext.theme)
                holder.icon.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.category_stroke))
                TextViewCompat.setTextAppearance(holder.title, R.style.TextAppearance_DmpTheme_CategoryTitle)
            }

        } else {
            // mItem is cleared so a recycled holder cannot carry a stale category.
            holder.mItem = null
            holder.title.visibility = View.GONE
            holder.icon.visibility = View.GONE
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type is chosen by position, so only the last item gets the extra margin in
        // onCreateViewHolder.
        return if (position < mCategories.size) CATEGORY_TYPE else FAKE_CATEGORY_TYPE
    }

    override fun getItemCount(): Int {
        // nbItemsPerPage only decides whether anything shows. A value of zero or less gives no
        // items; otherwise, for example, 5 categories give 6 items with the placeholder at
        // position 5.
        return if (nbItemsPerPage <= 0) 0 else mCategories.size + 1
    }

    @Keep
    companion object {
        private const val CATEGORY_TYPE = 0
        private const val FAKE_CATEGORY_TYPE = 1
    }
}
