package app.keyboard;

import android.app.Activity;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Holder used to keep weak references to the activity and the listener
 */
public class ListenerRefHolder implements Disposable {
    
    /**
     * Neither reference keeps its object alive. Once the activity or listener is collected, get()
     * returns null, so check the result before using it.
     */
    public WeakReference<Activity> activityRef;
    public WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef;
    public ListenerRefHolder(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listenerRef = new WeakReference<>(listener);
    }
}
