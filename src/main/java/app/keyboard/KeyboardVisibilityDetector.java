/*
 * Watches global layout passes to detect keyboard changes. On each pass it measures how much of
 * the root view's height the window's visible frame has lost, and it calls the listener only when
 * the computed state differs from keyboardShown. keyboardShown starts false, so a first pass with
 * no keyboard reports nothing.
 */
package app.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardVisibilityDetector implements ViewTreeObserver.OnGlobalLayoutListener {
    
    public final View view;
    public final KeyboardVisibilityListener listener;
    /**
     * Reused on every layout pass so that onGlobalLayout allocates nothing.
     */
    public final Rect visibleFrame;
    public boolean keyboardShown;
    public KeyboardVisibilityDetector(View view, KeyboardVisibilityListener listener) {
        this.view = view;
        this.listener = listener;
        this.visibleFrame = new Rect();
        this.keyboardShown = false;
    }
    @Override 
    public void onGlobalLayout() {
        view.getWindowVisibleDisplayFrame(visibleFrame);
        int screenHeight = view.getRootView().getHeight();
        // The keyboard counts as shown once it hides more than 15% of the root view
        int keypadHeight = screenHeight - visibleFrame.height();
        // Example: with a root height of 2000, a visible frame of 1600 leaves 400 > 300, which
        // counts as shown; a frame of 1750 leaves 250, which counts as hidden.
        boolean visible = keypadHeight > screenHeight * 0.15;
        if (visible == keyboardShown) {
            return;
        }
        keyboardShown = visible;
        listener.onVisibilityChanged(visible);
    }
}
