/*
 * Walks the launcher path from application start through the intro to the home screen, and checks
 * that an unconfigured build refuses to start. Robolectric has already run Application.onCreate
 * before the test. That is why the launched flag, the ads singleton and the three notification
 * channels can be checked up front.
 */
package com.fast.vpn.android.empower

import android.app.NotificationManager
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.allowedapps.IntroPageFragment
import app.allowedapps.MainFragment
import app.vpn.AppPreferences
import com.fast.vpn.android.empower.activities.IntroActivity
import com.fast.vpn.android.empower.activities.MainActivity
import com.fast.vpn.android.empower.helpers.AdsManager
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Host

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /** The launcher's intro leads, step by step, to the home screen. */
    @Test
    fun launcherThroughIntroToHome() {
        val app = RuntimeEnvironment.getApplication() as Application
        assertTrue(AppPreferences.preferences.getBoolean(AppPreferences.launchedKey, false))
        assertNotNull(AdsManager.instance)
        val channels = app.getSystemService(NotificationManager::class.java).notificationChannels.map { it.id }
        assertTrue(channels.containsAll(listOf("persistent_notif", "messages", "vpn_service")))

        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        intro.findViewById<View>(R.id.continueToApp).performClick()
        // The intro pages appear only after the transaction from the continue button runs.
        Host.idleUntil { intro.supportFragmentManager.fragments.any { it is IntroPageFragment } }
        var steps = 0
        // Clicks next until the intro finishes itself; three clicks take it through every page.
        while (!intro.isFinishing) {
            intro.findViewById<View>(R.id.next_button).performClick()
            steps++
        }
        assertEquals(3, steps)
        val next = shadowOf(intro).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The flag marks the first launch for MainActivity.
        assertTrue(next.getBooleanExtra("first_run", false))
        // Starting MainActivity with that intent lands on MainFragment.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is MainFragment)
    }

    /** An app whose API address is not set refuses to start. */
    @Test
    fun unconfiguredAppStops() {
        val app = RuntimeEnvironment.getApplication() as Application
        val saved = AppConfig.sponsorUrl
        // A blank value makes onCreate throw. The finally block restores it, so later tests start
        // configured.
        AppConfig.sponsorUrl = " "
        try {
            assertThrows(RuntimeException::class.java) { app.onCreate() }
        } finally {
            AppConfig.sponsorUrl = saved
        }
    }
}
