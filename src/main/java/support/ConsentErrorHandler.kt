/*
 * The FormError is not inspected: every update failure runs the same callback, so the caller's
 * flow carries on whether or not consent was updated.
 */
package support

import com.fast.vpn.android.empower.helpers.AdsManager
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/**
 * A failed consent info update still runs the callback.
 */
class ConsentErrorHandler(val adsManager: AdsManager, val callback: () -> Unit) :
    ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(error: FormError) {
        callback()
    }
}
