package tasks

import base.BaseActivity
import com.fast.vpn.android.empower.helpers.AdsManager

/**
 * Retries the interstitial load (loadConsentPrompt) after InterstitialDelayedLoader saw it fail.
 */
class InterstitialLoadTask(val adsManager: AdsManager, val request: BaseActivity<*>, val kind: Int) : Runnable {
    override fun run() {
        adsManager.loadConsentPrompt(request)
    }
}
