/*
 * Declares decode, which takes a typed source, a File and Options and returns a boolean.
 */
package app.imaging;

import java.io.File;

public interface FileResourceDecoder<T> {
    boolean decode(T source, File file,
                   Options options);
}
