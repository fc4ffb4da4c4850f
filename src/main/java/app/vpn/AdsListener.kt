/*
 * Tracks an interstitial's full-screen lifecycle for AdsManager: isShowingAd is true from show
 * until dismissal, and loadInterstitialAd is called as soon as the ad shows or fails to show, so
 * dismissal triggers no load.
 */
package app.vpn

import base.BaseActivity
import com.fast.vpn.android.empower.helpers.AdsManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AdsListener(val adsManager: AdsManager, val activity: BaseActivity<*>) :
    FullScreenContentCallback() {
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adsManager.loadInterstitialAd(activity)
    }

    override fun onAdShowedFullScreenContent() {
        adsManager.isShowingAd = true
        adsManager.loadInterstitialAd(activity)
    }

    override fun onAdDismissedFullScreenContent() {
        adsManager.isShowingAd = false
    }
}
