/*
 * Receives load results for the fallback interstitial: a loaded ad is stored as
 * fallbackInterstitialAd, which AdsShowListener shows when its own ad fails to show. A failed load
 * posts an InterstitialLoadTask to the main looper 10,000 ms later, so that task runs on the main
 * thread.
 */
package app.vpn

import android.os.Handler
import android.os.Looper
import base.BaseActivity
import com.fast.vpn.android.empower.helpers.AdsManager
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import tasks.InterstitialLoadTask

class InterstitialDelayedLoader(val adsManager: AdsManager, val activity: BaseActivity<*>) :
    AdLoadCallback<InterstitialAd>() {
    override fun onAdLoaded(ad: InterstitialAd) {
        // The listener is attached before the ad is stored in fallbackInterstitialAd, so every
        // show of it reports back.
        ad.fullScreenContentCallback = InterstitialListener(adsManager, activity)
        adsManager.fallbackInterstitialAd = ad
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        val handler: Handler = Handler(Looper.getMainLooper())
        handler.postDelayed(InterstitialLoadTask(adsManager, activity, 1), 10 * 1000L)
    }
}
