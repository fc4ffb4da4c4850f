package app.imaging;

/** A decoder configured by options (ResourceDecoderFactory). */
public interface ResourceDecoder {
}
