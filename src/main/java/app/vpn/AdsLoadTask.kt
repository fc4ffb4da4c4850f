/*
 * A Runnable, so it can be posted or scheduled, whose run asks AdsManager for another
 * interstitial.
 */
package app.vpn

import base.BaseActivity
import com.fast.vpn.android.empower.helpers.AdsManager

/**
 * Retries the interstitial load (loadInterstitialAd) after AdsDelayedLoader saw it fail.
 */
class AdsLoadTask(val adsManager: AdsManager, val activity: BaseActivity<*>, val kind: Int) : Runnable {
    override fun run() {
        adsManager.loadInterstitialAd(activity)
    }
}
