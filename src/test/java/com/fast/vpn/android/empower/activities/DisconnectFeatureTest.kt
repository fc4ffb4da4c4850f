/*
 * Tests Disconnect_Feature, the screen the action button opens while connected: live traffic
 * speeds, disconnect, star rating and back. open serves a VPNService, connects through the engine
 * and builds the screen from the intent MainActivity started. speeds advances the main looper one
 * second and reads both speed labels.
 */
package com.fast.vpn.android.empower.activities

import android.view.View
import com.fast.vpn.android.empower.R.drawable.*
import com.fast.vpn.android.empower.R.id.*
import com.fast.vpn.android.empower.services.VPNService
import gd.VpnEngine
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.shadows.ShadowTrafficStats.*
import state.VpnState.isConnected
import testing.Host
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class DisconnectFeatureTest {
    private fun open(): Disconnect_Feature {
        Host.serve(Robolectric.buildService(VPNService::class.java).create())
        val m = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        VpnEngine.start(m, null)
        Host.idleUntil { isConnected() }
        m.findViewById<View>(action_button).performClick()
        return Robolectric.buildActivity(Disconnect_Feature::class.java, shadowOf(m).nextStartedActivity).setup().get()
    }
    private fun Disconnect_Feature.speeds() = ShadowLooper.idleMainLooper(1, SECONDS).let { "${downloadSpeedView.text} ${uploadSpeedView.text}" }

    /** Opened from home while connected: live speeds, then disconnect. */
    @Test
    fun speedsAndDisconnect() {
        // The counters are set before the screen opens, so these values are its baseline.
        setTotalRxBytes(1000)
        setTotalTxBytes(1000)
        val d = open()
        setTotalRxBytes(3048)
        setTotalTxBytes(1000 + 3 * 1048576)
        // Download grew by 2048 bytes in one second, and 2048 / 1024 = 2.0 KB/S. Upload grew by 3
        // × 1048576 bytes, shown as 3.0 MB/S.
        assertEquals("2.0 KB/S 3.0 MB/S", d.speeds())
        d.findViewById<View>(disconnect_button).performClick()
        assertFalse(isConnected())
        assertTrue(d.isFinishing)
    }

    @Test
    fun starsZeroAndBack() {
        val d = open()
        val stars = listOf(d.star1, d.star2, d.star3, d.star4, d.star5)
        for (n in 1..5) {
            // Clears the stored flag, so each star is rated as if it were the first click.
            d.preferences.edit().clear().commit()
            stars[n - 1].performClick()
            assertTrue(d.preferences.getBoolean("is_btn_clicked", false))
            // Stars up to the clicked one are shown selected, and the rest stay plain.
            for (i in 0..4) assertEquals(if (i < n) rate_ic_yellow_selected else rate_ic_star_yellow, shadowOf(stars[i].drawable).createdFromResId)
            // One to three stars get a thank-you; four and five open the app's store page.
            assertEquals(if (n < 4) "Thanks For Your Rating" else "Please Rate On PlayStore", ShadowToast.getTextOfLatestToast())
            assertEquals(if (n < 4) null else "https://play.google.com/store/apps/details?id=" + d.packageName, shadowOf(d).nextStartedActivity?.dataString)
        }
        VpnEngine.stop()
        // Once disconnected, both speeds read zero.
        assertEquals("0 KB/S 0 KB/S", d.speeds())
        d.findViewById<View>(back_button).performClick()
        assertTrue(d.isFinishing)
    }
}
