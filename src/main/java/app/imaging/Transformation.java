/*
 * Turns a Resource into another for a target width and height; being a Key, it also feeds digests.
 */
package app.imaging;

import android.content.Context;

import resource.Resource;

public interface Transformation<T> extends Key {
    Resource<T> transform(Context context,
                          Resource<T> resource,
                          int outWidth,
                          int outHeight);
}
