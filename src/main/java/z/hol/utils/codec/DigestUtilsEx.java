/*
 * Empty class with no members beyond the implicit default constructor.
 */
package z.hol.utils.codec;

public class DigestUtilsEx {

}
