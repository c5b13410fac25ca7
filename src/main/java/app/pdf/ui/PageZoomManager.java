/*
 * Re-fits a PDFView's zoom whenever the drawn canvas switches between portrait and landscape,
 * acting as a draw listener on each layer drawn. The orientation field starts as UNKNOWN, so the
 * first layer drawn always triggers a fit; after that, only a change of canvas shape does.
 */
package app.pdf.ui;

import android.graphics.Canvas;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;

public final class PageZoomManager implements OnDrawListener {
    public Orientation orientation;
    public final PDFView pdfView;

    public enum Orientation {
        PORTRAIT, LANDSCAPE, UNKNOWN
    }

    // Fits the page width to the canvas whenever the canvas orientation changes.
    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
        Orientation newOrientation;
        // A square canvas counts as portrait.
        if (canvas.getHeight() >= canvas.getWidth()) {
            newOrientation = Orientation.PORTRAIT;
        } else {
            newOrientation = Orientation.LANDSCAPE;
        }
        if (orientation != newOrientation) {
            orientation = newOrientation;
            // Zoom is canvas width divided by the viewer's optimal page width: with 1080 and 540
            // it is 2.0, giving mid zoom 2.0 and max zoom 4.0.
            float zoom = canvas.getWidth() / this.pdfView.getOptimalPageWidth();
            this.pdfView.zoomTo(zoom);
            this.pdfView.zoomWithAnimation(0.0F, 0.0F, zoom);
            this.pdfView.setMidZoom(zoom);
            this.pdfView.setMaxZoom(zoom * 2.0F);
        }
    }

    public PageZoomManager(PDFView pdfView) {
        this.pdfView = pdfView;
        this.orientation = Orientation.UNKNOWN;
    }
}
