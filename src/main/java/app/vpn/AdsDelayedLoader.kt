/*
 * Receives interstitial load results for AdsManager, storing a loaded ad with its AdsListener or
 * scheduling an AdsLoadTask after a failure.
 */
package app.vpn

import android.os.Handler
import android.os.Looper
import base.BaseActivity
import com.fast.vpn.android.empower.helpers.AdsManager
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd

class AdsDelayedLoader(val adsManager: AdsManager, val activity: BaseActivity<*>) :
    AdLoadCallback<InterstitialAd>() {
    override fun onAdLoaded(ad: InterstitialAd) {
        ad.fullScreenContentCallback = AdsListener(adsManager, activity)
        adsManager.interstitialAd = ad
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        val handler: Handler = Handler(Looper.getMainLooper())
        // 10 * 1000L is 10,000 ms, and the task runs on the main thread through the main looper.
        handler.postDelayed(AdsLoadTask(adsManager, activity, 0), 10 * 1000L)
    }
}
