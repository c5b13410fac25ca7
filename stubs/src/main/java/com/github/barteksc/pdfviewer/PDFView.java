/*
 * Stand-in for the PDF viewer library's view (com.github.barteksc:android-pdf-viewer, a renderer
 * on native PDFium that no registry serves): only the members the app calls. It takes the bytes
 * it is given, reads their page count with PDFBox, and shows that count as its text.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.IOException;

public class PDFView extends TextView {

    private int pageCount;
    private float zoom = 1f;
    private float midZoom = 1.75f;
    private float maxZoom = 3f;
    private OnDrawListener onDrawListener;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    /** Forgets the document shown, before another is loaded. */
    public void recycle() {
        pageCount = 0;
        onDrawListener = null;
        setText("");
    }

    public int getPageCount() {
        return pageCount;
    }

    public float getOptimalPageWidth() {
        return getWidth();
    }

    public float getZoom() {
        return zoom;
    }

    public void zoomTo(float zoom) {
        this.zoom = zoom;
    }

    public void zoomWithAnimation(float centerX, float centerY, float scale) {
        zoomTo(scale);
    }

    public void setMidZoom(float midZoom) {
        this.midZoom = midZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        if (onDrawListener != null && pageCount > 0) {
            onDrawListener.onLayerDrawn(canvas, getWidth(), getHeight(), 0);
        }
    }

    /** The document to show and how; load() reads it. */
    public class Configurator {
        private final byte[] bytes;
        private OnDrawListener onDraw;

        Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        public Configurator onDraw(OnDrawListener onDraw) {
            this.onDraw = onDraw;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            return this;
        }

        // Scrolling, double tap, first page and annotations: nothing the stand-in's text shows.
        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enableAnnotationRendering) {
            return this;
        }

        public void load() {
            onDrawListener = onDraw;
            try (PDDocument document = PDDocument.load(bytes)) {
                pageCount = document.getNumberOfPages();
                setText("PDF : " + pageCount + " page" + (pageCount > 1 ? "s" : ""));
            } catch (IOException e) {
                pageCount = 0;
                setText("PDF illisible");
            }
        }
    }
}
