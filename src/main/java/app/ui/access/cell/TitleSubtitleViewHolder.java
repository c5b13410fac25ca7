/*
 * Finds the row's title and subtitle views once, when the row is created, so binding reads them
 * from fields.
 */
package app.ui.access.cell;

import android.view.View;
import android.widget.TextView;

import fr.ixneria.dmp.R;

public class TitleSubtitleViewHolder extends BasicViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;

    public TitleSubtitleViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.title);
        subtitleView = view.findViewById(R.id.subtitle);
    }
}
