/*
 * Abstract base that adds nothing to RequestCallback; subclasses implement its three methods.
 */
package app.network;

public abstract class BaseCallback<T> implements RequestCallback<T> {
}
