/*
 * A Runnable that calls loadRewardedAd on the stored activity each time it runs, so it can be
 * posted with a delay.
 */
package tasks

import base.BaseActivity
import com.fast.vpn.android.empower.helpers.AdsManager

/**
 * Retries the rewarded load (loadRewardedAd) after BannerDelayedLoader saw it fail.
 */
class BannerLoadTask(val adsManager: AdsManager, val activity: BaseActivity<*>, val kind: Int) : Runnable {
    override fun run() {
        adsManager.loadRewardedAd(activity)
    }
}
