/*
 * Marker interface for binary encoders that adds nothing to Encoder.
 */
package z.hol.utils.codec;

public interface BinaryEncoder extends Encoder {
}
