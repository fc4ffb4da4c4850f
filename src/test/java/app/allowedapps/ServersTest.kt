/*
 * Drives the server picker end to end against a MockWebServer that plays the API. Each test builds
 * a VPNService and a MainActivity whose requests go to that server, opens the list from the home
 * screen, and checks what the ServersFragment shows and stores. The dispatcher answers only
 * /servers, with two entries after a 300 ms header delay, so the loading spinner is still visible
 * right after opening. pickServer follows a tap back to home and into connect, whileConnected
 * checks that a running connection suppresses pings, and apiDown checks the empty result when
 * nothing answers.
 */
package app.allowedapps

import android.view.View
import android.widget.*
import app.vpn.AppPreferences
import com.fast.vpn.android.empower.R
import com.fast.vpn.android.empower.activities.MainActivity
import com.fast.vpn.android.empower.data.db.AppDB
import com.fast.vpn.android.empower.data.models.Server
import com.fast.vpn.android.empower.services.VPNService
import config.AppConfig
import gd.VpnEngine
import okhttp3.mockwebserver.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testing.Host
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ServersTest {
    private val web = MockWebServer()
    private lateinit var svc: VPNService
    private lateinit var main: MainActivity

    @Before
    fun start() {
        // Stops any engine left running, so each test starts disconnected.
        VpnEngine.stop()
        web.dispatcher = object : Dispatcher() {
            // Every other path gets a 404. Entry 72 carries an address that cannot be parsed as a
            // host and a country code with no flag; the test later sees these as ping -1 and a
            // fallback icon.
            override fun dispatch(r: RecordedRequest) = if (r.path != "/servers") MockResponse().setResponseCode(404)
            else MockResponse().setHeadersDelay(300, TimeUnit.MILLISECONDS).setBody(
                """[{"id":71,"ip":"localhost","countryCode":"DE","city":"Berlin"},{"id":72,"ip":"[x","countryCode":"ZZ"}]""")
        }
        // Must be set before the service and activity are built, so that their requests reach the
        // mock server.
        AppConfig.authDomain = web.url("/").toString()
        svc = Host.serve(Robolectric.buildService(VPNService::class.java).create())
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun end() = web.shutdown()

    /**
     * Opens the list with the home screen's server button and returns the fragment that button put
     * in the container.
     */
    private fun open(): ServersFragment {
        main.findViewById<View>(R.id.server_button).performClick()
        Host.idleUntil { true }
        return main.supportFragmentManager.findFragmentById(R.id.fragment_container) as ServersFragment
    }

    /**
     * Resource id that the ImageView's drawable was created from, read through the Robolectric
     * shadow.
     */
    private fun res(v: View, id: Int) = shadowOf(v.findViewById<ImageView>(id).drawable).createdFromResId

    /** Home -> list (Auto first, pinged, saved) -> tap -> home with that server, which connect uses. */
    @Test
    fun pickServer() {
        val f = open()
        // The header delay keeps the request pending at this point, so the spinner is still up.
        assertEquals(View.VISIBLE, f.binding.loadingServers.visibility)
        // Three rows: Auto plus the two servers from the response.
        Host.idleUntil { f.adapter.itemCount == 3 }
        assertEquals(View.GONE, f.binding.loadingServers.visibility)
        val l = f.binding.serversList
        // RecyclerView creates no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition would return null.
        l.measure(0, 0)
        l.layout(0, 0, 1080, 1920)
        val rows = (0..2).map { l.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals("Auto", rows[0].findViewById<TextView>(R.id.title).text)
        assertTrue(rows[1].findViewById<TextView>(R.id.title).text.endsWith("DE"))
        // Auto and the ZZ server both show the flash icon; only DE gets its flag.
        assertEquals(listOf(R.drawable.flash_icon, R.drawable.flag_de, R.drawable.flash_icon), rows.map { res(it, R.id.flag) })
        val dao = AppDB.getInstance(main).profileDao()
        // Pinging runs after the list is shown, so this waits until both servers are stored.
        Host.idleUntil { dao.getServer(72) != null }
        assertTrue(dao.getServer(71)!!.ping >= 0)
        // -1 marks the server whose address could not be pinged.
        assertEquals(-1L, dao.getServer(72)!!.ping)
        // Tapping the DE row stores id 71 and updates the fragment's header before the app returns
        // home.
        rows[1].performClick()
        assertEquals(71, AppPreferences.selectedServerId)
        assertEquals(R.drawable.flag_de, res(f.view!!, R.id.flag_image))
        assertEquals("Berlin", f.binding.cityName!!.text)
        // Waits for the home screen to replace the list.
        Host.idleUntil { main.findViewById<View>(R.id.action_button) != null }
        assertEquals("Germany", main.findViewById<TextView>(R.id.server_name).text)
        main.findViewById<View>(R.id.action_button).performClick()
        assertEquals(71, Host.started("start_vpn").getIntExtra("selected_server_id", -1))
    }

    /** Connected: the current server is passed, no pings; Auto hides the city. */
    @Test
    fun whileConnected() {
        val s = Server(id = 9, countryCode = "FR")
        svc.activeServer = s
        VpnEngine.start(main, null)
        // Waits until the engine status reaches the constant at ordinal 1 before opening the list.
        Host.idleUntil { VpnEngine.getStatus().ordinal == 1 }
        val f = open()
        // The fragment receives a bundle with exactly one entry, the active server.
        assertEquals(s, f.connectedBundle!!.run { get(keySet().single()) })
        Host.idleUntil { f.adapter.itemCount == 3 }
        // Sleeps past the 300 ms header delay so that any ping would have had time to run. Ping
        // still reads 0, not the -1 a failed ping gives in pickServer.
        Thread.sleep(500)
        Host.idleUntil { true }
        assertEquals(0L, f.adapter.servers[2].ping)
        // Selecting Auto directly stores id 0 and hides the city line.
        ServerSelectHandler(f)(f.adapter.servers[0])
        assertEquals(0, AppPreferences.selectedServerId)
        assertEquals("Auto", f.binding.locationName!!.text)
        assertEquals(View.GONE, f.binding.cityName!!.visibility)
    }

    @Test
    fun apiDown() {
        // Shutting the server down first makes the request fail, and the fragment only logs the
        // failure.
        web.shutdown()
        val f = open()
        Host.idleUntil { ShadowLog.getLogs().any { it.msg == "Servers not loaded" } }
        assertEquals(0, f.adapter.itemCount)
    }
}
