package app.refresh;

/**
 * Implements RefreshListener without defining any of its methods, so concrete subclasses must
 * define them all.
 */
public abstract class RefreshListenerAdapter implements RefreshListener {
}
