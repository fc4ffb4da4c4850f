/*
 * On dismissal, with or without an error, it calls showConsentForm again with the same activity;
 * the error passed in is not inspected.
 */
package support

import base.ActivityRef
import com.fast.vpn.android.empower.helpers.AdsManager
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/**
 * After the consent form is dismissed, checks the consent again (an obtained consent with the
 * stored flag gets the blocking dialog).
 */
class ShowCallback(val adsManager: AdsManager, val activity: ActivityRef<*>) :
    ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
        adsManager.showConsentForm(activity)
    }
}
