package app.vpn

import android.os.Handler
import android.os.Looper
import base.BaseActivity
import com.fast.vpn.android.empower.helpers.AdsManager
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd

class AdsDelayedLoader(val adsManager: AdsManager, val request: BaseActivity<*>) :
    AdLoadCallback<InterstitialAd>() {
    override fun onAdLoaded(adLoader: InterstitialAd) {
        // The listener reloads after every show, so the next ad is prepared in advance.
        adLoader.fullScreenContentCallback = AdsListener(adsManager, request)
        adsManager.adLoader = adLoader
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        val handler: Handler = Handler(Looper.getMainLooper())
        // On failure, retries after 10 seconds (10 * 1000 ms) on the main looper.
        handler.postDelayed(AdsLoadTask(adsManager, request, 0), 10 * 1000L)
    }
}
