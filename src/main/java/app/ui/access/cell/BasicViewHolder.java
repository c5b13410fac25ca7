package app.ui.access.cell;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the view holders of the shared recycler adapters.
 */
public class BasicViewHolder extends RecyclerView.ViewHolder {

    public BasicViewHolder(View view) {
        super(view);
    }
}
