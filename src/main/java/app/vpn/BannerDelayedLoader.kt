/*
 * Receives rewarded ad load results for AdsManager: a loaded ad is stored as rewardedAd with no
 * full-screen callback attached here, and a failed load posts a BannerLoadTask to the main looper
 * 10,000 ms later.
 */
package app.vpn

import android.os.Handler
import android.os.Looper
import base.BaseActivity
import com.fast.vpn.android.empower.helpers.AdsManager
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import tasks.BannerLoadTask

class BannerDelayedLoader(val adsManager: AdsManager, val activity: BaseActivity<*>) :
    AdLoadCallback<RewardedAd>() {
    override fun onAdLoaded(ad: RewardedAd) {
        adsManager.rewardedAd = ad
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        val handler: Handler = Handler(Looper.getMainLooper())
        handler.postDelayed(BannerLoadTask(adsManager, activity, 1), 10 * 1000L)
    }
}
