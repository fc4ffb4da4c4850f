/*
 * Handles consent and ad loading for the app as a lifecycle observer. loadConsentForm stores a
 * loaded form in consentForm. showConsentForm then shows that form when consent is required. When
 * consent is already obtained and a stored preference equals a fixed value, it shows a blocking
 * dialog that either resets consent or finishes the activity. resetConsent clears the consent
 * information and requests a fresh update through helper callbacks that receive this manager and
 * the activity. loadAds starts three independent ad loads, each with its own callback object built
 * from this manager and the activity.
 */
package com.fast.vpn.android.empower.helpers

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import base.ActivityRef
import com.fast.vpn.android.empower.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import strings.StringTable
import app.vpn.AdsDelayedLoader
import app.vpn.AppPreferences
import app.vpn.BannerDelayedLoader
import app.vpn.BannerLoadLambda
import support.ConsentErrorHandler
import support.ConsentPromptLoader
import support.FormLoadFailureHandler
import app.vpn.InterstitialDelayedLoader
import support.ShowCallback

class AdsManager : DefaultLifecycleObserver {
    var interstitialAd: InterstitialAd? = null
    var fallbackInterstitialAd: InterstitialAd? = null
    var rewardedAd: RewardedAd? = null

    var consentForm: ConsentForm? = null
    var isShowingAd: Boolean = false
    var formStatus: Int = 0

    fun showConsentForm(activity: ActivityRef<*>) {
        // Does nothing until loadConsentForm has stored a form; a consent status other than
        // REQUIRED or OBTAINED also does nothing.
        if (consentForm == null) return

        val status = UserMessagingPlatform.getConsentInformation(activity).consentStatus

        if (status == ConsentStatus.REQUIRED) {
            // consentForm is a mutable property, so Kotlin cannot smart-cast it after the earlier
            // check; the elvis gives a non-null local.
            val form = consentForm ?: return
            val callback = ShowCallback(this, activity)
            form.show(activity, callback)
        } else if (status == ConsentStatus.OBTAINED) {
            // A missing key yields null, so the dialog is skipped unless the value was stored.
            val storedString = AppPreferences.preferences.getString(StringTable.decode(7894752953982449945L), null)
            if (storedString == StringTable.decode(7894752859493169433L)) {
                val reFetch = {
                    resetConsent(activity)
                }
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.not_consented_title)
                builder.setMessage(R.string.not_consented_message)

                // The dialog cannot be dismissed by back or an outside tap, so the user must pick
                // reload or close.
                builder.setCancelable(false)
                // Reloading discards the stored consent and starts a new consent request through
                // resetConsent.
                builder.setPositiveButton(R.string.reload_form) { dialog, _ ->
                    reFetch()
                }

                builder.setNegativeButton(R.string.close_app) { dialog, _ ->
                    activity.finish()
                }

                builder.show()
            }
        }
    }

    /**
     * Builds a plain request with no extras; each load calls it, so every load gets its own
     * request.
     */
    fun buildAdRequest(): AdRequest {
        val builder = AdRequest.Builder()
        val output = builder.build()

        return output
    }

    fun loadConsentForm(activity: ActivityRef<*>, callback: () -> Unit) {
        val onLoaded = UserMessagingPlatform.OnConsentFormLoadSuccessListener { form ->
            consentForm = form
            // The form is stored before callback runs, so it can call showConsentForm and find it.
            callback()
        }
        // The callback is also handed to the failure handler.
        val onFailure = FormLoadFailureHandler(this, callback)
        UserMessagingPlatform.loadConsentForm(activity, onLoaded, onFailure)
    }

    fun loadFallbackInterstitialAd(activity: ActivityRef<*>) {
        // Uses a separate unit id from the primary interstitial, and its own callback type.
        val adUnitId = AppPreferences.fallbackAdUnitId
        val request = buildAdRequest()
        val callback = InterstitialDelayedLoader(this, activity)

        InterstitialAd.load(activity, adUnitId, request, callback)
    }

    fun loadInterstitialAd(activity: ActivityRef<*>) {
        val adUnitId = AppPreferences.adUnitId
        val request = buildAdRequest()
        val callback = AdsDelayedLoader(this, activity)

        InterstitialAd.load(activity, adUnitId, request, callback)
    }

    fun loadRewardedAd(activity: ActivityRef<*>) {
        // Reads AppPreferences.adUnitId, the same id that loadInterstitialAd uses.
        val adUnitId = AppPreferences.adUnitId
        val request = buildAdRequest()
        val callback = BannerDelayedLoader(this, activity)

        RewardedAd.load(activity, adUnitId, request, callback)
    }

    /**
     * All three loads start at once without waiting, so they can finish in any order.
     */
    fun loadAds(activity: ActivityRef<*>) {
        loadInterstitialAd(activity)
        loadFallbackInterstitialAd(activity)
        loadRewardedAd(activity)
    }

    fun resetConsent(activity: ActivityRef<*>) {
        // Consent is cleared before the update request, so the next status comes from a fresh
        // fetch.
        UserMessagingPlatform.getConsentInformation(activity).reset()

        val callback = BannerLoadLambda(this, activity)

        val builder = ConsentRequestParameters.Builder()
        // Marks the user as not under the age of consent for this request.
        builder.setTagForUnderAgeOfConsent(false)
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        val params = builder.build()

        // Success goes to ConsentPromptLoader and failure to ConsentErrorHandler; both receive the
        // same callback instance.
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            ConsentPromptLoader(consentInformation, this, activity, callback),
            ConsentErrorHandler(this, callback)
        )
    }

    companion object {
        init {
            StringTable.decode(7894756312646875417L)
            StringTable.decode(7894756170912954649L)
        }

        @JvmField
        val identifiers: List<String> = listOf(
            StringTable.decode(7894756029179033881L),
            StringTable.decode(7894755887445113113L),
            StringTable.decode(7894755745711192345L),
        )

        /**
         * Volatile makes an assignment from one thread visible to others; reading it before
         * assignment throws UninitializedPropertyAccessException.
         */
        @Volatile
        lateinit var instance: AdsManager
    }
}
