/*
 * Looks up the masking switch and its explanatory text once, when the row's view is created, so
 * that binding reaches them through fields instead of searching the view again.
 */
package app.ui.access.cell;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.commons.ui.SilentSwitch;

/**
 * Row of a document's masking switch and the text that explains it.
 */
public class ConfidentialityViewHolder extends BasicViewHolder {
    public final Context context;
    public final SilentSwitch maskSwitch;
    public final TextView infoView;

    public ConfidentialityViewHolder(View view) {
        super(view);
        context = view.getContext();
        maskSwitch = view.findViewById(R.id.switchMaskDocument);
        infoView = view.findViewById(R.id.tvConfidentialityInfo);
    }
}
