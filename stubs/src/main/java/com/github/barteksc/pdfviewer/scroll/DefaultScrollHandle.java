/* Stand-in for the PDF viewer library's page-number handle (see PDFView): it holds the text shown. */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DefaultScrollHandle extends RelativeLayout implements ScrollHandle {
    protected TextView textView;

    public DefaultScrollHandle(Context context, boolean inverted) {
        super(context);
        textView = new TextView(context);
        addView(textView);
    }

    @Override
    public void setPageNum(int pageNum) {
        textView.setText(String.valueOf(pageNum));
    }
}
