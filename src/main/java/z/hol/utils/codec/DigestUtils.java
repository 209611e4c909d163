/*
 * Hashes a string with MD5 and returns the digest as a String built from the chars of
 * Hex.encodeHex; the helper turns a missing algorithm into an unchecked exception.
 */
package z.hol.utils.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    public static String md5Hex(String pwd) {
        // getBytes uses the platform default charset, so non-ASCII input can hash differently
        // across platforms.
        byte[] digest = getMessageDigest("MD5").digest(pwd.getBytes());
        char[] buffer = Hex.encodeHex(digest);
        return new String(buffer);
    }

    private static MessageDigest getMessageDigest(String algorithm) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException(ex.getMessage());
        }
        return messageDigest;
    }
}
