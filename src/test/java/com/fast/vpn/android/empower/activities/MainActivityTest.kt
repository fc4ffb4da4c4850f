/*
 * Covers the home screen around a real VPNService: connecting with Auto or a chosen server, the
 * free-time countdown and its extension, the info panel and drawer, and the shortcut activity.
 * Each test stops the engine, serves a fresh service and builds MainActivity. connect seeds the
 * database with two servers and hands the button's start intent to the service directly, because
 * Robolectric records started services instead of running them. The service is destroyed after
 * each test.
 */
package com.fast.vpn.android.empower.activities

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.*
import app.allowedapps.*
import app.vpn.AppPreferences
import com.fast.vpn.android.empower.R
import com.fast.vpn.android.empower.data.db.AppDB
import com.fast.vpn.android.empower.data.models.Server
import com.fast.vpn.android.empower.services.VPNService
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import state.VpnState.isConnected
import testing.Host
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    lateinit var a: MainActivity
    lateinit var s: VPNService

    fun v(id: Int) = a.findViewById<View>(id)
    fun t(id: Int) = (v(id) as TextView).text.toString()
    /**
     * Advances the main looper's clock by ms and runs the tasks that fall due in that time.
     */
    fun idle(ms: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Before
    fun home() {
        gd.VpnEngine.stop()
        s = Host.serve(Robolectric.buildService(VPNService::class.java).create())
        a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun end() = s.onDestroy()

    fun connect(id: Int, ping: Long) {
        AppPreferences.selectedServerId = id
        // Server 1 has the given ping and 60 s of free connect time; server 2 is in France with
        // ping 20.
        AppDB.getInstance(s).run { clearAllTables(); profileDao().saveServers(listOf(Server(1, ping = ping, freeConnectDuration = 60), Server(2, countryCode = "FR", ping = 20))) }
        v(R.id.action_button).performClick()
        s.onStartCommand(Host.started("start_vpn"), 0, 1)
        Host.idleUntil { isConnected() }
    }

    /** Auto takes the fastest pinged server; connected, the button opens the disconnect screen. */
    @Test
    fun connect() {
        // Id 0 is Auto. Ping -1 leaves server 1 out, so Auto picks server 2, France.
        connect(0, -1)
        val n = shadowOf(a.getSystemService(NotificationManager::class.java)).getNotification(1)
        // Notification 1 carries the server's title, text and flag icon.
        assertEquals(listOf("Connected to France", "You are safe", R.drawable.flag_fr), listOf(shadowOf(n).contentTitle, shadowOf(n).contentText, n.smallIcon.resId))
        Host.idleUntil { t(R.id.status_text) == "Connected to France" && t(R.id.timer_text) == "You are safe" }
        v(R.id.action_button).performClick()
        // Once connected, the action button opens the disconnect screen instead of starting a
        // connection.
        assertEquals(Disconnect_Feature::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    /** Counts down, +30 min, expiry disconnects; a stopped timer is not extended. */
    @Test
    fun countdown() {
        connect(1, 50)
        // Two seconds off the 60 s allowance leave 58.
        idle(2000)
        Host.idleUntil { t(R.id.timer_text) == "Disconnect in 00:00:58" }
        // Extending adds 30 minutes: 00:00:58 becomes 00:30:58.
        v(R.id.extend_button).performClick()
        Host.idleUntil { t(R.id.timer_text) == "Disconnect in 00:30:58" }
        // 30:58 is 1858 s. After 1857 s, one second remains and the connection holds.
        idle(1857000)
        assertTrue(isConnected())
        idle(1000)
        assertFalse(isConnected())
        Host.idleUntil { t(R.id.status_text) == "Disconnected" && v(R.id.extend_button).visibility == View.GONE }
        // Extending after expiry leaves the timer at or below zero.
        TimerExtendAction(a.supportFragmentManager.fragments[0] as MainFragment)()
        assertTrue(s.countdownTimer.timeLeft <= 0)
    }

    /** Info panel toggle; both menu buttons open the drawer, its entries show their screens. */
    @Test
    fun infoAndDrawer() {
        val i = v(R.id.info_button) as ImageButton
        // The first click opens the panel, hiding the content and showing the close icon; the
        // second click restores both.
        for (r in listOf(R.drawable.ic_baseline_close_24, R.drawable.ic_info)) {
            i.performClick()
            assertEquals(r == R.drawable.ic_info, v(R.id.content).visibility == View.GONE)
            assertEquals(r, shadowOf(i.drawable).createdFromResId)
        }
        val d = a.binding.drawerLayout
        fun open(b: Int): Boolean {
            v(b).performClick()
            idle(1000)
            d.computeScroll() // nothing draws under Robolectric: settle the drawer
            return d.isDrawerVisible(v(R.id.menu_servers).parent as View)
        }
        val f = mutableListOf<Any>()
        // Each pair opens the drawer from a menu button, then picks an entry, which closes the
        // drawer and swaps the fragment. Back then returns home for the next pair.
        for ((b, e) in listOf(R.id.home_menu_button to R.id.menu_servers, R.id.menu_button to R.id.menu_allowed_apps, R.id.menu_button to R.id.menu_settings)) {
            assertTrue(open(b))
            assertFalse(open(e))
            f += a.supportFragmentManager.fragments[0].javaClass
            a.onBackPressed()
        }
        assertEquals(listOf(ServersFragment::class.java, AllowedAppsFragment::class.java, SettingsFragment::class.java), f)
    }

    /** The connected server's id toasts; another id, or none (-1), disconnects and is started. */
    @Test
    fun shortcut() {
        connect(1, 50)
        fun go(id: Int?): Intent {
            val i = Intent(a, ShortcutToServiceActivity::class.java)
            if (id != null) i.putExtra("selected_server_id", id)
            Robolectric.buildActivity(ShortcutToServiceActivity::class.java, i).setup()
            Host.idleUntil { true }
            return Host.started("start_vpn")
        }
        // Asking for the connected server starts nothing, so reading the started intent throws.
        assertThrows(IllegalStateException::class.java) { go(1) }
        assertTrue(isConnected())
        assertEquals("Already connected to this server", ShadowToast.getTextOfLatestToast())
        // Another server first disconnects, then the returned intent connects to it.
        val i = go(2)
        assertFalse(isConnected())
        s.onStartCommand(i, 0, 1)
        Host.idleUntil { isConnected() }
        // With no id, -1 is passed and the app also disconnects.
        assertEquals(-1, go(null).getIntExtra("selected_server_id", 0))
        assertFalse(isConnected())
    }
}
