package z.hol.utils.codec;

/**
 * Thrown when there is a failure condition during the encoding process.
 */
public class EncoderException extends Exception {

	/**
     * Constructs a new exception with <code>null</code>
     * as its detail message.  The cause is not initialized, and may
     * subsequently be initialized by a call to {@link #initCause}.
     */
    public EncoderException() {
    }

}
