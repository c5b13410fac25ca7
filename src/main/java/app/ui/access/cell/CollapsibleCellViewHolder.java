package app.ui.access.cell;

import android.view.View;
import android.widget.TextView;

import fr.ixneria.dmp.R;

/**
 * Row of a title that shows or hides its text when tapped; the text starts hidden.
 */
public class CollapsibleCellViewHolder extends BasicViewHolder {
    public final TextView titleView;
    public final TextView infoContentView;

    public CollapsibleCellViewHolder(View view, String title, String info) {
        super(view);
        titleView = view.findViewById(R.id.infoTitleTextView);
        infoContentView = view.findViewById(R.id.infoContentTextView);
        titleView.setText(title);
        infoContentView.setText(info);
        infoContentView.setVisibility(View.GONE);
        view.setOnClickListener(v -> infoContentView.setVisibility(
                infoContentView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }
}
