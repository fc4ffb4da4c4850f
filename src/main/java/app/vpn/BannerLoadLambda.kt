/*
 * Wraps adsManager.loadAds(activity) as a no-argument function object; its body is identical to
 * AdsLoadLambda's.
 */
package app.vpn

import androidx.viewbinding.ViewBinding
import base.BaseActivity
import com.fast.vpn.android.empower.helpers.AdsManager

class BannerLoadLambda(val adsManager: AdsManager, val activity: BaseActivity<out ViewBinding>) :
    () -> Unit {
    override fun invoke() {
        adsManager.loadAds(activity)
    }
}
