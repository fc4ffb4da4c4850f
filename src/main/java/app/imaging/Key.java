/*
 * Lets an object write its identity into a MessageDigest, with UTF-8 fixed for string bytes.
 */
package app.imaging;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Something that feeds a cache digest. */
public interface Key {
    Charset CHARSET = StandardCharsets.UTF_8;

    void updateDigest(MessageDigest messageDigest);
}
