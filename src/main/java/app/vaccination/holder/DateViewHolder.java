/*
 * Holds a start-date row and an end-date row, each a Group with a title and a value TextView. The
 * constructor looks all six up once from the item view by ResourceIds and casts them.
 */
package app.vaccination.holder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.res.ResourceIds;
import app.ui.access.cell.BasicViewHolder;

public final class DateViewHolder extends BasicViewHolder {
    public final Group dateGroup;
    public final TextView documentDateTitle,documentDateValue;
    public final Group endDateGroup;
    public final TextView documentEndDateTitle,documentEndDateValue;

    public DateViewHolder( View v) {
        super( v );

        // A view of the wrong type here throws ClassCastException. If findViewById returns null,
        // the field simply stays null.
        View dateGroup=v.findViewById( ResourceIds.dateGroup);
        this.dateGroup = (Group) dateGroup;

        View documentDateTitle=v.findViewById( ResourceIds.documentDateTitle);
        this.documentDateTitle = (TextView) documentDateTitle;

        View documentDateValue=v.findViewById( ResourceIds.documentDateValue);
        this.documentDateValue=(TextView) documentDateValue;



        View endDateGroup=v.findViewById( ResourceIds.endDateGroup);
        this.endDateGroup = (Group) endDateGroup;

        View documentEndDateTitle=v.findViewById( ResourceIds.documentEndDateTitle);
        this.documentEndDateTitle = (TextView) documentEndDateTitle;

        View documentEndDateValue=v.findViewById( ResourceIds.documentEndDateValue);
        this.documentEndDateValue=(TextView) documentEndDateValue;

    }

}
