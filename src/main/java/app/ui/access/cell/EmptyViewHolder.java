package app.ui.access.cell;

import android.view.View;
import android.widget.TextView;

import fr.ixneria.dmp.R;

/**
 * Row of the message shown in place of an empty list.
 */
public class EmptyViewHolder extends BasicViewHolder {
    public final TextView textView;

    public EmptyViewHolder(View view) {
        super(view);
        textView = view.findViewById(R.id.tvRecyclerEmpty);
    }
}
