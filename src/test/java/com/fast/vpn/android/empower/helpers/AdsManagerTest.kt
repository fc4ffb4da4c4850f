/*
 * Checks the AdsManager singleton across consent, loading, retries and show callbacks. Preferences
 * are cleared for each instance. start builds MainActivity and runs whatever is due at once, which
 * asks for consent and loads the interstitial, fallback interstitial and rewarded ads. idle(s)
 * then advances the main looper's clock by s seconds to reach delayed retries, and has() lists
 * which of the three ads are loaded, in that order.
 */
package com.fast.vpn.android.empower.helpers

import android.content.DialogInterface.*
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.vpn.AdsShowListener
import app.vpn.AppPreferences
import com.fast.vpn.android.empower.R
import com.fast.vpn.android.empower.activities.MainActivity
import com.google.android.gms.ads.AdError
import com.google.android.ump.*
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import strings.StringTable.decode
import support.*
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsManagerTest {
    private val m get() = AdsManager.instance
    private val p = AppPreferences.preferences.also { it.edit().clear().commit() }
    private fun idle(s: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    private fun ads() = listOf(m.interstitialAd, m.fallbackInterstitialAd, m.rewardedAd)
    private fun has() = ads().map { it != null }
    private fun status(a: MainActivity) = UserMessagingPlatform.getConsentInformation(a).consentStatus
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    /** Consent asked, form shown, then the three ads load. */
    @Test
    fun startGetsConsentThenLoadsAds() {
        val a = start()
        // After start, the consent status is 3, all three ads are loaded and no dialog is left
        // open.
        assertEquals(listOf(3, listOf(true, true, true), null), listOf(status(a), has(), dialog()))
    }

    @Test
    fun storedFlagBlocks() {
        // With this stored pair, start shows a dialog that holds the app instead of going on.
        p.edit().putString(decode(7894752953982449945L), decode(7894752859493169433L)).apply()
        val a = start()
        val d = dialog()!!
        // The dialog cannot be dismissed by back or by a touch outside it.
        assertFalse(shadowOf(d).isCancelable)
        m.interstitialAd = null
        d.getButton(BUTTON_POSITIVE).performClick()
        // One task is enough for the positive button to reset consent to 0.
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertEquals(0, status(a))
        idle()
        // Idling shows a second dialog and completes consent, after which the cleared interstitial
        // loads again.
        assertNotSame(d, dialog())
        assertEquals(listOf(3, true), listOf(status(a), m.interstitialAd != null))
        dialog()!!.getButton(BUTTON_NEGATIVE).performClick()
        idle()
        // The negative button finishes the activity.
        assertTrue(a.isFinishing)
    }

    @Test
    fun failedLoadsRetryAfter10s() {
        // A blank unit id makes the interstitial and rewarded loads fail, while the fallback, read
        // from its own key, loads.
        p.edit().putString(AppPreferences.KEY_AD_UNIT_ID, " ").apply()
        val a = start()
        assertEquals(listOf(false, true, false), has())
        p.edit().remove(AppPreferences.KEY_AD_UNIT_ID).putString(AppPreferences.KEY_FALLBACK_AD_UNIT_ID, "").apply()
        m.fallbackInterstitialAd = null
        m.loadFallbackInterstitialAd(a)
        // The fallback now fails on its empty id. The first failures are 9 s old and have not been
        // retried yet.
        idle(9)
        assertEquals(listOf(false, false, false), has())
        idle(1)
        // At 10 s both retries run with the default id and succeed.
        assertEquals(listOf(true, false, true), has())
        p.edit().remove(AppPreferences.KEY_FALLBACK_AD_UNIT_ID).apply()
        idle(10)
        // Ten seconds after its own failure, the fallback retries with its key removed and loads.
        assertEquals(listOf(true, true, true), has())
    }

    @Test
    fun showCallbacksReload() {
        val a = start()
        val old = ads()
        for (ad in listOf(m.interstitialAd!!, m.fallbackInterstitialAd!!)) with(ad.fullScreenContentCallback!!) {
            onAdShowedFullScreenContent()
            // Showing and dismissing toggle isShowingAd.
            assertTrue(m.isShowingAd)
            onAdDismissedFullScreenContent()
            assertFalse(m.isShowingAd)
        }
        a.findViewById<View>(R.id.extend_button).performClick()
        // The extend button shows the rewarded ad with an AdsShowListener.
        assertTrue(m.rewardedAd!!.fullScreenContentCallback is AdsShowListener)
        idle()
        // Every ad was replaced by a fresh load after its use.
        assertEquals(listOf(false, false, false), ads().zip(old).map { it.first === it.second })
        var done = false
        val f = m.fallbackInterstitialAd
        // A failure to show still runs the continuation and reloads the fallback.
        AdsShowListener(m, a) { done = true }.onAdFailedToShowFullScreenContent(AdError(0, ""))
        idle()
        assertTrue(done)
        assertNotSame(f, m.fallbackInterstitialAd)
        done = false
        AdsShowListener(m, a) { done = true }.onAdDismissedFullScreenContent()
        assertTrue(done)
    }

    @Test
    fun consentFailuresGoOn() {
        val a = start()
        val info = UserMessagingPlatform.getConsentInformation(a).apply { reset() }
        var n = 0
        ConsentPromptLoader(info, m, a) { n++ }.onConsentInfoUpdateSuccess()
        ConsentErrorHandler(m) { n++ }.onConsentInfoUpdateFailure(FormError(1, ""))
        m.loadConsentForm(a) { n++ }
        idle()
        // Success, failure and a form load each ran the continuation exactly once.
        assertEquals(3, n)
    }
}
