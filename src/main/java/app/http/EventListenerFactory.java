/*
 * Adapts one EventListener into an OkHttp EventListener.Factory. Every call receives that same
 * instance, so any per-call state inside it is shared.
 */
package app.http;

import okhttp3.Call;
import okhttp3.EventListener;

public final class EventListenerFactory implements EventListener.Factory {
    
    private final EventListener eventListener;
    public EventListenerFactory(EventListener eventListener) {
        this.eventListener = eventListener;
    }
    @Override
    public final EventListener create(Call call) {
        EventListener delegate = this.eventListener;
        return delegate;
    }
}
