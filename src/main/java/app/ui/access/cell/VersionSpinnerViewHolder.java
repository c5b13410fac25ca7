package app.ui.access.cell;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import fr.ixneria.dmp.R;

/**
 * Row of a document's versions: a spinner when there are several, the text of the only one
 * otherwise (see BaseRecyclerAdapter.populateVersionCell).
 */
public class VersionSpinnerViewHolder extends BasicViewHolder {
    public final Context context;
    public final Spinner spinner;
    public final TextView versionText;
    public List<String> versionsHistory = Collections.emptyList();
    public int selectedIndex;

    public VersionSpinnerViewHolder(View view) {
        super(view);
        context = view.getContext();
        spinner = view.findViewById(R.id.documentDetailsVersionSpinner);
        versionText = view.findViewById(R.id.documentDetailsVersionDate);
    }
}
