package app.vpn

import base.BaseActivity
import com.fast.vpn.android.empower.helpers.AdsManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AdsShowListener(
    val adsManager: AdsManager,
    val activity: BaseActivity<*>,
    val onDone: () -> Unit
) : FullScreenContentCallback() {
    /**
     * onDone is called once the ad is out of the way: when it fails to show, or when it is
     * dismissed.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adsManager.fallbackInterstitialAd?.show(activity)
        onDone()
        adsManager.loadRewardedAd(activity)
    }

    override fun onAdShowedFullScreenContent() {
        adsManager.isShowingAd = true
        adsManager.loadRewardedAd(activity)
    }

    override fun onAdDismissedFullScreenContent() {
        adsManager.isShowingAd = false
        onDone()
        // Show and dismiss both call loadRewardedAd, so it can run twice for one displayed ad.
        adsManager.loadRewardedAd(activity)
    }
}
