package app.vpn

import base.BaseActivity
import com.fast.vpn.android.empower.helpers.AdsManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AdsShowListener(
    val adsManager: AdsManager,
    val request: BaseActivity<*>,
    val onDone: () -> Unit
) : FullScreenContentCallback() {
    /**
     * onDone is called once the ad is out of the way: when it fails to show, or when it is
     * dismissed.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adsManager.adFormLoader?.show(request)
        onDone()
        adsManager.loadPrivacyForm(request)
    }

    override fun onAdShowedFullScreenContent() {
        adsManager.loaded = true
        adsManager.loadPrivacyForm(request)
    }

    override fun onAdDismissedFullScreenContent() {
        adsManager.loaded = false
        onDone()
        // Show and dismiss both call loadPrivacyForm, so it can run twice for one displayed ad.
        adsManager.loadPrivacyForm(request)
    }
}
