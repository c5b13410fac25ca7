/*
 * Row holder that looks up its views once, in the constructor. It finds the start and end date
 * title and value text views, the document type value view and a ConstraintLayout Group, and keeps
 * each in a public final field.
 */
package app.hr.holders;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.resources3.ViewIds;
import app.ui.access.cell.BasicViewHolder;

public final class DocumentViewHolder extends BasicViewHolder {

    public final Group docTypeGroup;
    public final TextView dateTitleView;
    public final TextView dateValueView;
    public final TextView docTypeValueView;
    public final TextView endDateTitleView;
    public final TextView endDateValueView;

    public DocumentViewHolder(View view) {
        super(view);
        View v = view;
        // Each cast throws ClassCastException if the view under that id has another type; a
        // missing id gives null, which casts through and leaves the field null.
        View findViewById = v.findViewById(ViewIds.documentDateTitle);
        dateTitleView = (TextView) findViewById;
        View findViewById2 = v.findViewById(ViewIds.documentDateValue);
        dateValueView = (TextView) findViewById2;
        View findViewById3 = v.findViewById(ViewIds.documentEndDateTitle);
        endDateTitleView = (TextView) findViewById3;
        View findViewById4 = v.findViewById(ViewIds.documentEndDateValue);
        endDateValueView = (TextView) findViewById4;
        View findViewById5 = v.findViewById(ViewIds.docTypeValue);
        docTypeValueView = (TextView) findViewById5;
        View findViewById6 = v.findViewById(ViewIds.docTypeGroup);
        // A Group's visibility is applied to every view it references, so one call shows or hides
        // that whole set.
        docTypeGroup = (Group) findViewById6;
    }

}
