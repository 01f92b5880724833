package handler;

/**
 * Something that handles values of type T (error.ErrorHandler handles Throwables); it declares no
 * members of its own.
 */
public interface Handler<T> {
}
