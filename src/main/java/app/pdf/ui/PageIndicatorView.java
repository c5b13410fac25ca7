/*
 * Replaces the scroll handle's page label with "current/total" text, taking the total from the
 * viewer's page count, and touches the text view only when that text differs from what it already
 * shows.
 */
package app.pdf.ui;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import kotlin.jvm.internal.Intrinsics;

public final class PageIndicatorView extends DefaultScrollHandle {

    public final PDFView pdfView;

    public PageIndicatorView(PDFView pdfView, boolean rightToLeft) {
        super(pdfView.getContext(), rightToLeft);

        this.pdfView = pdfView;
    }

    @Override
    public void setPageNum(int pageNum) {
        // The number is shown as passed in, so a pageNum of 3 with 12 pages yields "3/12".
        String currentPageString = String.valueOf(pageNum);
        String pageCountString = String.valueOf(pdfView.getPageCount());
        String text = new StringBuilder(currentPageString).append("/").append(pageCountString).toString();
        // Comparing first skips a setText call on scroll updates that leave the page unchanged.
        if (!Intrinsics.areEqual(textView.getText(), text)) {
            textView.setText(text);
        }
    }
}
