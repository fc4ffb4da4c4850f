/*
 * Both paths end in the callback. With a form available, the form is loaded, and inside the load's
 * completion it is shown and then the callback runs. Without a form, the callback runs
 * immediately.
 */
package support

import base.ActivityRef
import com.fast.vpn.android.empower.helpers.AdsManager
import com.google.android.ump.ConsentInformation

/**
 * After a consent info update: loads and shows the form when one is available, then runs the
 * callback; with no form, runs the callback at once.
 */
class ConsentPromptLoader(
    val consentInformation: ConsentInformation,
    val adsManager: AdsManager,
    val activity: ActivityRef<*>,
    val callback: () -> Unit
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        if (consentInformation.isConsentFormAvailable) {
            adsManager.loadConsentForm(activity) {
                adsManager.showConsentForm(activity)
                callback()
            }
        } else {
            callback()
        }
    }
}
