/*
 * Checks the allowed-apps screen against a fixed set of installed packages. It covers which apps
 * are listed and in what order, and how the switches and the active count follow the stored
 * excluded set. It also checks search, the enable and disable buttons, and that leaving before the
 * list loads leaves the old screen empty. Each test opens the screen from MainActivity's menu and
 * waits until its container shows.
 */
package app.allowedapps

import android.content.SharedPreferences
import android.content.pm.*
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import app.vpn.AppPreferences
import com.fast.vpn.android.empower.R
import com.fast.vpn.android.empower.activities.MainActivity
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import testing.Host

@RunWith(RobolectricTestRunner::class)
class AllowedAppsTest {
    private lateinit var main: MainActivity
    private lateinit var f: AllowedAppsFragment

    @Before
    fun open() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val net = "android.permission.INTERNET"
        // Labels are package names without their first two characters, so c.Gmail shows Gmail.
        // Only Zed, maps and Gmail request INTERNET and are not this app, so they make the three
        // rows; Cam and None are left out.
        for ((p, ps) in mapOf(main.packageName to arrayOf(net), "a.Zed" to arrayOf(net), "b.maps" to arrayOf(net),
            "c.Gmail" to arrayOf("x", net), "d.Cam" to arrayOf("x"), "e.None" to null))
            shadowOf(main.packageManager).installPackage(PackageInfo().apply {
                packageName = p
                requestedPermissions = ps
                applicationInfo = ApplicationInfo().apply { packageName = p; nonLocalizedLabel = p.drop(2) }
            })
        // a.Zed starts in the saved set, so Zed's switch starts off.
        AppPreferences.saveIdSet(hashSetOf("a.Zed"))
        main.findViewById<View>(R.id.menu_allowed_apps).performClick()
        Host.idleUntil { main.findViewById<View>(R.id.container)?.visibility == View.VISIBLE }
        f = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as AllowedAppsFragment
    }

    private fun rows(): List<SwitchCompat> {
        val l = f.binding.rvAppsList
        l.measure(0, 0)
        l.layout(0, 0, 1080, 1920)
        // Lays the list out at full-screen size so every row's view exists before the switches are
        // read.
        return (0 until l.childCount).map { l.getChildAt(it).findViewById(R.id.activate) }
    }

    private fun shown() = rows().map { "${it.text}:${it.isChecked}" }

    private fun count() = f.binding.sActiveApps.text.toString()

    /** INTERNET apps but this one, by name; a switch tap saves the excluded set as a change (so it reaches disk). */
    @Test
    fun listAndSwitch() {
        // Gmail, maps, Zed is the names sorted without regard to case; a case-sensitive sort would
        // put Zed before maps.
        assertEquals(listOf("Gmail:true", "maps:true", "Zed:false"), shown())
        assertEquals("2 of 3 apps active", count())
        var saves = 0
        val l = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> saves++ }
        AppPreferences.preferences.registerOnSharedPreferenceChangeListener(l)
        rows()[0].performClick()
        assertEquals("1 of 3 apps active", count())
        assertEquals(setOf("a.Zed", "c.Gmail"), AppPreferences.getIdSet())
        // One tap must write the preferences exactly once.
        assertEquals(1, saves)
    }

    /** Back before the list has loaded; the load's main-thread step, already queued, leaves the gone screen alone. */
    @Test
    fun backBeforeLoaded() {
        // Opening the screen again and running the transaction gives the fragment under test
        // before its load completes.
        main.findViewById<View>(R.id.menu_allowed_apps).performClick()
        main.supportFragmentManager.executePendingTransactions()
        val gone = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as AllowedAppsFragment
        val queue = Looper.getMainLooper().queue
        val head = queue.javaClass.getDeclaredField("mMessages").apply { isAccessible = true }
        val next = Message::class.java.getDeclaredField("next").apply { isAccessible = true }
        val end = System.currentTimeMillis() + 10000
        // Scans the main looper's private message list until a coroutine continuation is queued,
        // giving up after 10 seconds. The scan holds the queue's lock because other threads post
        // into it.
        while (synchronized(queue) { generateSequence(head.get(queue) as Message?) { next.get(it) as Message? }
                .none { it.callback?.javaClass?.name?.startsWith("kotlinx.coroutines") == true } }) {
            check(System.currentTimeMillis() < end) { "load never queued" }
            Thread.sleep(10)
        }
        // Back runs before that queued step; idling then runs it, and the gone fragment's adapter
        // must stay empty.
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, gone.adapter.allApps.size)
    }

    @Test
    fun searchAndAll() {
        val search = main.findViewById<EditText>(R.id.search_edit_text)
        // MA matches maps and Gmail regardless of case, but not Zed.
        search.setText("MA")
        Host.idleUntil { shown() == listOf("Gmail:true", "maps:true") }
        // disable_all turns off only the shown rows, yet the count still covers all three apps.
        main.findViewById<View>(R.id.disable_all).performClick()
        assertEquals("0 of 3 apps active", count())
        assertEquals(setOf("b.maps", "c.Gmail"), AppPreferences.getIdSet())
        // A blank query shows every app again.
        search.setText(" ")
        Host.idleUntil { shown() == listOf("Gmail:false", "maps:false", "Zed:false") }
        main.findViewById<View>(R.id.enable_all).performClick()
        assertEquals("3 of 3 apps active", count())
        assertEquals(setOf<String>(), AppPreferences.getIdSet())
        assertEquals(listOf("Gmail:true", "maps:true", "Zed:true"), shown())
    }
}
