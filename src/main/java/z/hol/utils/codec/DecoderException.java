package z.hol.utils.codec;

/**
 * Checked exception, so callers must catch or declare it.
 */
public class DecoderException extends Exception {

	/**
     * Constructs a new exception with <code>null</code>
     * as its detail message.  The cause is not initialized, and may
     * subsequently be initialized by a call to {@link #initCause}.
     */
    public DecoderException() {
    }

}
