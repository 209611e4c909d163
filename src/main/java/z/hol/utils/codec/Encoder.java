/*
 * Empty supertype that declares no methods; BinaryEncoder extends it.
 */
package z.hol.utils.codec;

public interface Encoder {

}
