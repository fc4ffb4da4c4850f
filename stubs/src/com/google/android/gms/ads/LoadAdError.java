// Stand-in for Google Mobile Ads, written for this project (plain local ads, no network).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
