// Stand-in for Google Mobile Ads, written for this project (plain local ads, no network).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
