package app.vpn

import android.os.Handler
import android.os.Looper
import base.BaseActivity
import com.fast.vpn.android.empower.helpers.AdsManager
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import tasks.InterstitialLoadTask

class InterstitialDelayedLoader(val adsManager: AdsManager, val request: BaseActivity<*>) :
    AdLoadCallback<InterstitialAd>() {
    override fun onAdLoaded(adLoader: InterstitialAd) {
        // The listener is attached before the ad is stored in adFormLoader, so every show of it
        // reports back.
        adLoader.fullScreenContentCallback = InterstitialListener(adsManager, request)
        adsManager.adFormLoader = adLoader
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        val handler: Handler = Handler(Looper.getMainLooper())
        // On failure, retries after 10 seconds on the main looper.
        handler.postDelayed(InterstitialLoadTask(adsManager, request, 1), 10 * 1000L)
    }
}
