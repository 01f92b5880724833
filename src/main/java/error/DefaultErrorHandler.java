/*
 * Concrete ErrorHandler that declares no members of its own.
 */
package error;

public class DefaultErrorHandler implements ErrorHandler {
}
