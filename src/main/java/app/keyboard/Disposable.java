package app.keyboard;

/**
 * Marker interface.
 */
public interface Disposable {
}
