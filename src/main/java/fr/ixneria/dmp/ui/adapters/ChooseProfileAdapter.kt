/*
 * Binds a fixed list of profiles into rows and publishes the tapped profile as LiveData for the
 * screen to observe. The selection is kept in one place, the adapter's LiveData, and each bind
 * compares its row's profile with it by equality to set the row's selected state.
 */
package fr.ixneria.dmp.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import fr.ixneria.dmp.R
import fr.ixneria.dmp.model.Profile
import java.util.Locale

/**
 * The stored profiles as a grid: each shows its photo, or the pseudo's initial, and its pseudo.
 * A tap selects a profile, a second tap on it clears the selection.
 */
class ChooseProfileAdapter(private val context: Context, private val profiles: List<Profile>) :
    RecyclerView.Adapter<ChooseProfileAdapter.ProfileViewHolder>() {

    /**
     * null means no profile is selected. The click listener sets it on the main thread through
     * value, so observers see the change at once.
     */
    private val _selection = MutableLiveData<Profile?>(null)
    val selection: LiveData<Profile?>
        get() = _selection

    class ProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.profileImage)
        val placeholder: TextView = view.findViewById(R.id.tvProfilePlaceholder)
        val name: TextView = view.findViewById(R.id.tvProfileName)
    }

    override fun getItemCount(): Int = profiles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder =
        ProfileViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choose_profile, parent, false))

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val profile = profiles[position]
        holder.name.text = profile.name
        val photoPath = profile.photoPath
        if (photoPath.isNullOrEmpty()) {
            // A recycled holder may still show an earlier row's photo, so it is cleared before the
            // initial is shown.
            holder.image.setImageDrawable(null)
            // Example: the name "léa" gives "L". An empty name gives an empty placeholder.
            holder.placeholder.text = profile.name.take(1).toUpperCase(Locale.FRANCE)
        } else {
            // Clears an initial left behind by a recycled row that had no photo.
            holder.placeholder.text = ""
            Glide.with(context).load(photoPath).circleCrop().into(holder.image)
        }
        holder.itemView.isSelected = profile == _selection.value
        holder.itemView.setOnClickListener {
            _selection.value = if (profile == _selection.value) null else profile
            // Every row is redrawn because the row that was selected before loses its state as the
            // tapped one gains it.
            notifyDataSetChanged()
        }
    }
}
