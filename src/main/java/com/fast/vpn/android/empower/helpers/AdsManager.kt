package com.fast.vpn.android.empower.helpers

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import base.ActivityRef
import com.fast.vpn.android.empower.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.ump.ConsentForm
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
    var adLoader: InterstitialAd? = null
    var adFormLoader: InterstitialAd? = null
    var adRequester: RewardedAd? = null

    var consentForm: ConsentForm? = null
    var loaded: Boolean = false
    var formStatus: Int = 0

    fun showConsentForm(x: ActivityRef<*>) {
        // Nothing is shown until loadConsentForm has stored a form, so calling this earlier is a
        // no-op.
        if (consentForm == null) return

        val status = UserMessagingPlatform.getConsentInformation(x).consentStatus

        // 2: consent required, 3: consent obtained
        if (status == 2) {
            val form = consentForm ?: return
            val callback = ShowCallback(this, x)
            form.show(x, callback)
        } else if (status == 3) {
            val storedString = AppPreferences.preferences.getString(StringTable.decode(7894752953982449945L), null)
            // The blocking dialog appears only when consent is already obtained and the stored
            // preference matches this table value. Any other value leaves the screen untouched.
            if (storedString == StringTable.decode(7894752859493169433L)) {
                val reFetch = {
                    resetConsent(x)
                }
                val builder = AlertDialog.Builder(x)
                builder.setTitle(R.string.not_consented_title)
                builder.setMessage(R.string.not_consented_message)

                // The dialog cannot be dismissed, so the user must either reload the form or close
                // the activity.
                builder.setCancelable(false)
                builder.setPositiveButton(R.string.reload_form) { dialog, _ ->
                    reFetch()
                }

                builder.setNegativeButton(R.string.close_app) { dialog, _ ->
                    x.finish()
                }

                builder.show()
            }
        }
    }

    /**
     * Every load gets a fresh default request with no extras or keywords added.
     */
    fun buildAdRequest(): AdRequest {
        val builder = AdRequest.Builder()
        val output = builder.build()

        return output
    }

    fun loadConsentForm(x: ActivityRef<*>, f: () -> Unit) {
        val onLoaded = UserMessagingPlatform.OnConsentFormLoadSuccessListener { form ->
            consentForm = form
            // The form is stored before f runs, so f can call showConsentForm and find it.
            f()
        }
        // f is also handed to the failure handler.
        val onFailure = FormLoadFailureHandler(this, f)
        UserMessagingPlatform.loadConsentForm(x, onLoaded, onFailure)
    }

    fun loadConsentPrompt(x: ActivityRef<*>) {
        val adUnitId = AppPreferences.selectedCountry
        val request = buildAdRequest()
        val callback = InterstitialDelayedLoader(this, x)

        InterstitialAd.load(x, adUnitId, request, callback)
    }

    fun loadAdsForm(x: ActivityRef<*>) {
        val adUnitId = AppPreferences.selectedName
        val request = buildAdRequest()
        val callback = AdsDelayedLoader(this, x)

        InterstitialAd.load(x, adUnitId, request, callback)
    }

    fun loadPrivacyForm(x: ActivityRef<*>) {
        val adUnitId = AppPreferences.selectedName
        val request = buildAdRequest()
        val callback = BannerDelayedLoader(this, x)

        RewardedAd.load(x, adUnitId, request, callback)
    }

    fun loadAds(x: ActivityRef<*>) {
        loadAdsForm(x)
        loadConsentPrompt(x)
        loadPrivacyForm(x)
    }

    fun resetConsent(x: ActivityRef<*>) {
        // Stored consent is cleared first, so the following update request starts from an empty
        // consent state.
        UserMessagingPlatform.getConsentInformation(x).reset()

        val callback = BannerLoadLambda(this, x)

        val builder = ConsentRequestParameters.Builder()
        builder.setTagForUnderAgeOfConsent(false)
        val consentInformation = UserMessagingPlatform.getConsentInformation(x)
        val params = builder.build()

        consentInformation.requestConsentInfoUpdate(
            x,
            params,
            ConsentPromptLoader(consentInformation, this, x, callback),
            ConsentErrorHandler(this, callback)
        )
    }

    companion object {
        /**
         * These two lookups run once, when the companion is first loaded. Their results are
         * discarded.
         */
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

        @Volatile
        lateinit var instance: AdsManager
    }
}
