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
     * onDone is called only when the ad fails to show; the shown and dismissed paths never call
     * it.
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
        // Show and dismiss both call loadPrivacyForm, so it can run twice for one displayed ad.
        adsManager.loadPrivacyForm(request)
    }
}
