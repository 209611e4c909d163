/*
 * Marker interface for binary decoders that adds nothing to Decoder.
 */
package z.hol.utils.codec;

public interface BinaryDecoder extends Decoder {
}
