package app.vpn

import base.BaseActivity
import com.fast.vpn.android.empower.helpers.AdsManager

/**
 * Same as AdsLoadLambda: defers an adsManager.loadAds call for this activity.
 */
class BannerLoadLambda(val adsManager: AdsManager, val request: BaseActivity<out u1.a>) :
    () -> Unit {
    override fun invoke() {
        adsManager.loadAds(request)
    }
}
