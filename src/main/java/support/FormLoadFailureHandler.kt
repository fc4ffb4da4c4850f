/*
 * The error is not inspected: any failure to load the form runs the callback, so the flow waiting
 * on the form still continues.
 */
package support

import com.fast.vpn.android.empower.helpers.AdsManager
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * A consent form that fails to load still runs the callback.
 */
class FormLoadFailureHandler(val adsManager: AdsManager, val callback: () -> Unit) :
    UserMessagingPlatform.OnConsentFormLoadFailureListener {
    override fun onConsentFormLoadFailure(error: FormError) {
        callback()
    }
}
