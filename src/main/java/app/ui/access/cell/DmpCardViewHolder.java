package app.ui.access.cell;

import android.view.View;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.commons.ui.DmpCardView;

/**
 * Row holding a card (view_recycler_card); cardTitle is what a tap on the card reports, expanded
 * whether its details show.
 */
public class DmpCardViewHolder extends BasicViewHolder {

    public final DmpCardView cardView;
    public String cardTitle;
    public boolean expanded;

    public DmpCardViewHolder(View view) {
        super(view);
        cardView = view.findViewById(R.id.cardView);
    }
}
