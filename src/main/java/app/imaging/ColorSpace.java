/*
 * Two color-space choices as constants: sRGB and Display P3.
 */
package app.imaging;

public enum ColorSpace {
    SRGB,
    DISPLAY_P3,
}
