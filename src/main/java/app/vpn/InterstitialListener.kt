/*
 * Mirrors AdsListener for the fallback interstitial that InterstitialDelayedLoader attaches it to,
 * calling loadFallbackInterstitialAd instead of loadInterstitialAd. Dismissal only clears
 * isShowingAd, since a load was already started when the ad showed.
 */
package app.vpn

import base.BaseActivity
import com.fast.vpn.android.empower.helpers.AdsManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialListener(val adsManager: AdsManager, val activity: BaseActivity<*>) :
    FullScreenContentCallback() {
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adsManager.loadFallbackInterstitialAd(activity)
    }

    /**
     * Sets the flag while shown and calls loadFallbackInterstitialAd; a failed show calls it too.
     */
    override fun onAdShowedFullScreenContent() {
        adsManager.isShowingAd = true
        adsManager.loadFallbackInterstitialAd(activity)
    }

    override fun onAdDismissedFullScreenContent() {
        adsManager.isShowingAd = false
    }
}
