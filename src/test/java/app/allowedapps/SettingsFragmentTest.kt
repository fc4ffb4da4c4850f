/*
 * Exercises the settings screen opened from MainActivity's drawer: language, the reconnect and
 * auto-mode summaries, display mode, the persistent notification switch, the system-settings
 * shortcuts and the consent reset. Each test instance swaps the lazily created preferences behind
 * AppPreferences for the default preferences of this run's application, and puts the old object
 * back afterwards. The swap must happen before the activity is built, so that the screen reads the
 * same store it writes. Helpers pick list entries through the real dialog, so every change goes
 * through the preference's own listeners.
 */
package app.allowedapps

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.*
import androidx.preference.*
import app.vpn.AppPreferences
import com.fast.vpn.android.empower.Application
import com.fast.vpn.android.empower.R
import com.fast.vpn.android.empower.R.string.*
import com.fast.vpn.android.empower.activities.MainActivity
import com.google.android.ump.UserMessagingPlatform
import gd.VpnEngine
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import testing.Host
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    // AppPreferences holds the first test's preferences: swap in this test's
    private val lz = AppPreferences::class.java.getDeclaredField("lazyPreferences").run { isAccessible = true; get(null) }
    /**
     * _value is the field in which the lazy keeps its computed object.
     */
    private val v = lz.javaClass.getDeclaredField("_value").apply { isAccessible = true }
    /**
     * The previous object, which back() puts back after each test.
     */
    private val was = v[lz]
    init { v[lz] = PreferenceManager.getDefaultSharedPreferences(base.App.instance) }
    /**
     * Declared after the swap, so the activity and its fragments see this run's preferences.
     */
    private val ctl = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val a get() = ctl.get()
    /**
     * JUnit makes a new instance for each test, so every test starts on the settings screen.
     */
    init { open() }

    @After
    fun back() = v.set(lz, was)
    /**
     * The argument only lets a click be evaluated as part of the call, so the looper is idled
     * right after that click.
     */
    private fun idle(x: Any? = null) = Host.idleUntil { true }
    private fun open() = idle(a.findViewById<TextView>(R.id.menu_settings).performClick())
    /**
     * Looks up the preference in the fragment currently in the container, and throws if the key is
     * missing.
     */
    private fun p(k: String) = (a.supportFragmentManager.findFragmentById(R.id.fragment_container) as SettingsFragment).findPreference<Preference>(k)!!
    private fun s(id: Int, vararg x: Any) = a.getString(id, *x)
    /**
     * Selects value x of list preference k by opening its dialog and clicking the row at that
     * value's index. Returns that row's label.
     */
    private fun pick(k: String, x: String): String {
        val l = p(k) as ListPreference
        val i = l.findIndexOfValue(x)
        idle(l.performClick())
        idle((ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, i, 0))
        return "${l.entries[i]}"
    }

    /** From the drawer: a chosen language is stored, applied and shown after the recreate. */
    @Test
    fun language() {
        val l = p("lang") as ListPreference
        val d = s(default_mode)
        // The first language entry is the default-mode label, and the summary formats the current
        // entry into lang_summary.
        assertEquals(d, l.entries[0])
        assertEquals(s(lang_summary, d), l.summary)
        assertEquals("français", pick("lang", "fr"))
        // A context with a French configuration, used to get the expected translation apart from
        // the activity.
        val fr = a.createConfigurationContext(Configuration().apply { setLocale(Locale.FRENCH) })
        // The activity was recreated in French, so the drawer label already reads in French.
        assertEquals(fr.getString(settings), a.findViewById<TextView>(R.id.menu_settings).text)
    }

    @Test
    fun modesAndSummaries() {
        // a mode change recreates every open activity: drop those that earlier test classes left open
        AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").run { isAccessible = true; get(null) as MutableCollection<*> }
            .removeAll { (it as java.lang.ref.WeakReference<*>).get() !== a.delegate }
        // The defaults are 5 retries, a timeout of 8 and the fastest auto mode.
        assertEquals(s(reconnect_retries_summary, 5), p("reconnect_retries").summary)
        assertEquals(s(reconnect_timeout_summary, 8), p("reconnect_timeout").summary)
        assertEquals(s(auto_mode_summary, s(fastest)), p("auto_mode").summary)
        assertEquals(s(random), pick("auto_mode", "random"))
        assertEquals(s(auto_mode_summary, s(random)), p("auto_mode").summary)
        for ((x, m, r) in listOf(Triple("light", MODE_NIGHT_NO, light), Triple("dark", MODE_NIGHT_YES, dark),
                Triple("default", MODE_NIGHT_FOLLOW_SYSTEM, default_mode))) {
            assertEquals(s(r), pick("display_mode", x))
            // Picking a mode sets AppCompat's default night mode at once.
            assertEquals(m, getDefaultNightMode())
            assertEquals(s(display_mode_summary, s(r)), p("display_mode").summary)
            // Clearing the mode and rerunning Application.onCreate shows that the choice is
            // restored from storage, not only held in memory.
            setDefaultNightMode(MODE_NIGHT_UNSPECIFIED)
            (a.application as Application).onCreate()
            assertEquals(m, getDefaultNightMode())
        }
    }

    @Test
    fun persistentNotification() {
        val nm = shadowOf(a.getSystemService(NotificationManager::class.java))
        val sw = p("persistent_notif")
        for (on in listOf(false, true)) {
            // The switch starts on: the first click removes notification 6, and the second posts
            // it again.
            sw.performClick()
            assertEquals(on, nm.getNotification(6) != null)
        }
        // With the engine running, turning the switch off and then stopping the engine still
        // leaves notification 6 posted.
        idle(VpnEngine.start(a, null))
        sw.performClick()
        VpnEngine.stop()
        assertNotNull(nm.getNotification(6))
    }

    @Test
    fun intentsAndAds() {
        val sa = shadowOf(a)
        // Until checkActivities is turned on, Robolectric records any started intent, so both
        // entries simply start theirs.
        p("go_to_vpn_settings").performClick()
        assertEquals("android.settings.VPN_SETTINGS", sa.nextStartedActivity.action)
        p("go_to_info_page_key").performClick()
        assertEquals("package:" + a.packageName, sa.nextStartedActivity.dataString)
        // From here on, starting an intent that no activity resolves throws, so only the intent
        // registered below can start.
        shadowOf(a.application).checkActivities(true)
        val apps = Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS")
        shadowOf(a.packageManager).addResolveInfoForIntent(apps, ResolveInfo())
        p("go_to_vpn_settings").performClick()
        // VPN settings has no resolver now, so the failure is shown as a toast.
        assertEquals(s(no_app_event), ShadowToast.getTextOfLatestToast())
        p("go_to_info_page_key").performClick()
        // The app info page fails the same way and falls back to the registered applications list.
        assertEquals(apps.action, sa.nextStartedActivity.action)

        val info = UserMessagingPlatform.getConsentInformation(a)
        assertTrue(p("reset_gdpr").isShown)
        // Resetting clears the consent status to 0.
        p("reset_gdpr").performClick()
        assertEquals(0, info.consentStatus)
        // Forces status 1 through the field, then reopens the screen, where the entry is now
        // hidden.
        info.javaClass.getDeclaredField("status").apply { isAccessible = true }[info] = 1
        a.onBackPressed()
        open()
        assertFalse(p("reset_gdpr").isShown)
    }
}
