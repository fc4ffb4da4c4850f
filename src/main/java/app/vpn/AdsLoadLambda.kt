/*
 * Wraps adsManager.loadAds(activity) as a no-argument function object, so it can be passed
 * wherever a () -> Unit is expected.
 */
package app.vpn

import androidx.viewbinding.ViewBinding
import base.BaseActivity
import com.fast.vpn.android.empower.helpers.AdsManager

class AdsLoadLambda(val adsManager: AdsManager, val activity: BaseActivity<out ViewBinding>) :
    () -> Unit {
    override fun invoke() {
        adsManager.loadAds(activity)
    }
}
