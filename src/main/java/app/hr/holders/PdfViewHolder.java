/*
 * Row holder that finds a PDFView and a FrameLayout in its layout once, at construction, and keeps
 * the item view's Context beside them.
 */
package app.hr.holders;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.github.barteksc.pdfviewer.PDFView;

import app.resources3.ViewIds;
import app.ui.access.cell.BasicViewHolder;

public final class PdfViewHolder extends BasicViewHolder {

    public final Context context;

    public final FrameLayout documentFrame;
    public final PDFView pdfView;

    public PdfViewHolder(View view) {
        super(view);
        View v = view;
        View findViewById = v.findViewById(ViewIds.documentDetailsPdfView);
        // As with the frame below, the cast throws ClassCastException if the id names a view of
        // another type.
        pdfView = (PDFView) findViewById;
        context = v.getContext();
        View findViewById2 = v.findViewById(ViewIds.clic_doc);
        documentFrame = (FrameLayout) findViewById2;
    }

}
