/*
 * A file decoder for Resource values that can also build a ResourceDecoder from Options.
 */
package app.imaging;

import resource.Resource;

public interface ResourceDecoderFactory<T> extends FileResourceDecoder<Resource<T>> {
    ResourceDecoder createDecoder(Options options);
}
