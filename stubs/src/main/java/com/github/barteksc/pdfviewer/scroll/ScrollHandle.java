/* Stand-in for the PDF viewer library's scroll handle (see PDFView). */
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
    void setPageNum(int pageNum);
}
