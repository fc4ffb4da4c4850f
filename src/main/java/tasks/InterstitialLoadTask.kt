/*
 * A Runnable that calls loadFallbackInterstitialAd on the stored activity each time it runs, so it
 * can be posted with a delay.
 */
package tasks

import base.BaseActivity
import com.fast.vpn.android.empower.helpers.AdsManager

/**
 * Retries the fallback interstitial load (loadFallbackInterstitialAd) after
 * InterstitialDelayedLoader saw it fail.
 */
class InterstitialLoadTask(val adsManager: AdsManager, val activity: BaseActivity<*>, val kind: Int) : Runnable {
    override fun run() {
        adsManager.loadFallbackInterstitialAd(activity)
    }
}
