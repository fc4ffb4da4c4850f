// Stand-in for Google Mobile Ads, written for this project (plain local ads, no network).
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {}

    public void onAdFailedToLoad(LoadAdError error) {}

    /** Reports the load on the main looper: a non-blank unit id loads (make), a blank one fails. */
    public static <T> void post(String adUnitId, AdLoadCallback<T> callback, java.util.function.Supplier<T> make) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(1, "blank ad unit id"));
            } else {
                // Nothing is fetched; real loads can also fail on network or fill.
                callback.onAdLoaded(make.get());
            }
        });
    }
}
