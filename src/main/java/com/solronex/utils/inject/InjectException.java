package com.solronex.utils.inject;

/**
 * Unchecked exception, so callers are not forced to catch it.
 */
public class InjectException extends RuntimeException {

	private static final long serialVersionUID = 6764570896457507348L;

	/**
     * Constructs a <code>InjectException</code> with no detail
     * message.
     */
    public InjectException() {
        super();
    }
    
    /**
     * Constructs a <code>InjectException</code> with the
     * specified detail message.
     *
     * @param   message   the detail message.
     */
    public InjectException(String message) {
        super(message);
    }
    
    /**
     * Constructs a <code>InjectException</code> with the
     * specified detail message and cause.  <p>Note that the detail message
     * associated with <code>cause</code> is <i>not</i> automatically
     * incorporated into this exception's detail message.
     *
     * @param   message the detail message (which is saved for later retrieval
     *          by the {@link #getMessage()} method).
     * @param   cause   the cause (which is saved for later retrieval by the
     *          {@link #getCause()} method).  (A <tt>null</tt> value is permitted,
     *          and indicates that the cause is nonexistent or unknown.)
     */
    public InjectException(String message, Throwable cause) {
        // The message of the cause is not added to this message. Include it in the message
        // yourself if it should appear.
        super(message, cause);
    }
}
