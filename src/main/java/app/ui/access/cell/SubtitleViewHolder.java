/*
 * Finds the row's subtitle view once, when the row is created, so binding reads a field.
 */
package app.ui.access.cell;

import android.view.View;
import android.widget.TextView;

import fr.ixneria.dmp.R;

public class SubtitleViewHolder extends BasicViewHolder {
    public final TextView subtitleView;

    public SubtitleViewHolder(View view) {
        super(view);
        subtitleView = view.findViewById(R.id.subtitle);
    }
}
