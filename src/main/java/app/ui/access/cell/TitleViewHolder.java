/*
 * Finds the row's title view once, when the row is created, so binding reads a field.
 */
package app.ui.access.cell;

import android.view.View;
import android.widget.TextView;

import fr.ixneria.dmp.R;

public class TitleViewHolder extends BasicViewHolder {
    public final TextView titleView;

    public TitleViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.title);
    }
}
