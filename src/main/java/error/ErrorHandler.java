/*
 * Narrows the generic Handler to Throwable values and declares nothing further.
 */
package error;

import handler.Handler;

public interface ErrorHandler extends Handler<Throwable> { }
