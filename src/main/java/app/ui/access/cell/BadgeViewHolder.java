package app.ui.access.cell;

import android.view.View;
import android.widget.TextView;

import fr.ixneria.dmp.R;

/**
 * Row with a title and its emergency, new and secret badges; bind keeps the item the row stands
 * for.
 */
public class BadgeViewHolder<T> extends BasicViewHolder {
    public final TextView titleView;
    public final View emergencyView;
    public final View newView;
    public final View secretView;
    public T item;

    public BadgeViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.titleTextView);
        emergencyView = view.findViewById(R.id.emergencyTextView);
        newView = view.findViewById(R.id.newTextView);
        secretView = view.findViewById(R.id.secretTextView);
    }

    public void bind(T item) {
        this.item = item;
    }
}
