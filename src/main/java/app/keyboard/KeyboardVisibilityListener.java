/*
 * Callback told the new keyboard state only when it changes.
 */
package app.keyboard;

public interface KeyboardVisibilityListener {
    
    void onVisibilityChanged(boolean visible);
}
