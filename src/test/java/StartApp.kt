/*
 * Drives the app under Robolectric through intro, home, server list, connection and the disconnect
 * screen, printing each screen through Host.dump. Each step clicks a view, then waits with
 * Host.idleUntil for a view of the next screen, so the order of steps matters.
 */
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fast.vpn.android.empower.R
import com.fast.vpn.android.empower.activities.Disconnect_Feature
import com.fast.vpn.android.empower.data.db.AppDB
import com.fast.vpn.android.empower.activities.IntroActivity
import com.fast.vpn.android.empower.activities.MainActivity
import com.fast.vpn.android.empower.services.VPNService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import state.VpnState
import testing.Host

/**
 * Starts the app as its host would and prints each screen it shows (README: needs the API stand-in
 * server on localhost:8080). Not part of the test run: its name does not end in Test.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        ShadowLog.stream = System.out
        val service = Host.serve(Robolectric.buildService(VPNService::class.java).create())
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        show("Intro", intro)
        intro.findViewById<View>(R.id.agree_label).performClick()
        Host.idleUntil { intro.findViewById<View>(R.id.next_button) != null }
        // Intro steps repeat until the activity finishes, clicking next each time; the intent the
        // finished intro started then builds MainActivity.
        while (!intro.isFinishing) {
            show("Intro step", intro)
            intro.findViewById<View>(R.id.next_button).performClick()
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()
        show("Home", main)
        main.findViewById<View>(R.id.server_button).performClick()
        Host.idleUntil { (main.findViewById<RecyclerView>(R.id.servers_list)?.adapter?.itemCount ?: 0) > 1 }
        show("Servers", main)
        // Waits up to 30000 for the server with id 1 to be stored before a row is picked.
        Host.idleUntil(30000) { AppDB.getInstance(main).profileDao().getServer(1) != null } // pinged and saved
        val list = main.findViewById<RecyclerView>(R.id.servers_list)
        // Measuring and laying out the list makes it create row holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Host.idleUntil { main.findViewById<View>(R.id.action_button) != null }
        show("Home, server chosen", main)
        main.findViewById<View>(R.id.action_button).performClick()
        // The start_vpn intent is handed by hand to the service instance built at the start.
        service.onStartCommand(Host.started("start_vpn"), 0, 1)
        Host.idleUntil { VpnState.isConnected() }
        // Sleeps past the 1000 ms delay that onStatus gives the first countdown tick, then idles
        // once so due tasks run before the screen is printed.
        Thread.sleep(1100)
        Host.idleUntil { true }
        show("Home, connected", main)
        main.findViewById<View>(R.id.action_button).performClick()
        val disconnect = Robolectric.buildActivity(Disconnect_Feature::class.java, shadowOf(main).nextStartedActivity).setup().get()
        show("Disconnect screen", disconnect)
    }

    private fun show(title: String, activity: android.app.Activity) {
        println("== $title (${activity.javaClass.simpleName})\n" + Host.dump(activity))
    }
}
