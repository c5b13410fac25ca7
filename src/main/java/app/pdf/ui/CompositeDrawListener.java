/*
 * Fans one draw callback out to several listeners, so a viewer that holds a single OnDrawListener
 * runs every listener in this list, in list order, for each layer drawn.
 */
package app.pdf.ui;

import android.graphics.Canvas;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;

import java.util.ArrayList;
import java.util.List;

public final class CompositeDrawListener implements OnDrawListener {

    /**
     * Adding to or removing from this list while onLayerDrawn is iterating throws
     * ConcurrentModificationException.
     */
    public final List<OnDrawListener> listeners = new ArrayList<>();

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
        for (OnDrawListener listener : listeners) {
            listener.onLayerDrawn(canvas, pageWidth, pageHeight, displayedPage);
        }
    }
}
