package app.ui.access.cell;

import android.view.View;

/**
 * Row holding a card (view_recycler_card).
 */
public class DmpCardViewHolder extends BasicViewHolder {

    public DmpCardViewHolder(View view) {
        super(view);
    }
}
