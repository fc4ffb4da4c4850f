package app.vpn

import base.BaseActivity
import com.fast.vpn.android.empower.helpers.AdsManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialListener(val adsManager: AdsManager, val request: BaseActivity<*>) :
    FullScreenContentCallback() {
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adsManager.loadConsentPrompt(request)
    }

    /**
     * Sets the flag while shown and calls loadConsentPrompt; a failed show calls it too.
     */
    override fun onAdShowedFullScreenContent() {
        adsManager.loaded = true
        adsManager.loadConsentPrompt(request)
    }

    /**
     * Dismissal only clears the flag.
     */
    override fun onAdDismissedFullScreenContent() {
        adsManager.loaded = false
    }
}
