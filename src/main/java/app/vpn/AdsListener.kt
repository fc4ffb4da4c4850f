package app.vpn

import base.BaseActivity
import com.fast.vpn.android.empower.helpers.AdsManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AdsListener(val adsManager: AdsManager, val request: BaseActivity<*>) :
    FullScreenContentCallback() {
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        AdsManager.loadAdsForm(adsManager, request)
    }

    /**
     * Sets the flag while the ad is on screen and starts loading the next one.
     */
    override fun onAdShowedFullScreenContent() {
        adsManager.loaded = true
        AdsManager.loadAdsForm(adsManager, request)
    }

    override fun onAdDismissedFullScreenContent() {
        // Dismissal only clears the flag and does not reload.
        adsManager.loaded = false
    }
}
