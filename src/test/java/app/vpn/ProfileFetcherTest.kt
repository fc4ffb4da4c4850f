/*
 * Tests ProfileFetcher.fetchProfile and the status texts and icons of NotificationHelper.
 * fetchProfile builds a profile either from a server's own address, port and protocol or from a
 * config file downloaded from /servers/<id>/config. fetch runs the call to completion. It then
 * returns selected fields of the entry stored under the server id, or the error text when nothing
 * was stored.
 */
package app.vpn

import app.vpn.NotificationHelper.Companion.getNotificationTitle as title
import app.vpn.NotificationHelper.Companion.getStatusText as text
import com.fast.vpn.android.empower.R
import com.fast.vpn.android.empower.data.models.Server
import gd.b.*
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class ProfileFetcherTest {
    val c = RuntimeEnvironment.getApplication()

    fun fetch(s: Server) = runBlocking {
        var r: String? = null
        ProfileFetcher.fetchProfile(c, s, object : ProfileFetcher.ProfileCallback {
            override fun onSuccess() {}
            override fun onError(error: String?) { r = error }
        })
        gd.h.a(c).get(s.id)?.run { listOf(n0[0].v, n0[0].w, n0[0].x, inline["ca"], w) } ?: r
    }

    /** From the address, or the downloaded config; a failed download or no remote: onError, nothing stored. */
    @Test
    fun fetchProfile() {
        // Server 11 is built from its own fields; the TCP protocol shows up as false in the third
        // element.
        assertEquals(listOf("h", "1194", false, null, "a"), fetch(Server(11, "h", 1194, "TCP", profileName = "a")))
        val w = MockWebServer()
        config.AppConfig.authDomain = w.url("/").toString()
        // Responses are taken in order: a config with a remote line and an inline ca block for
        // server 12, a config with no remote for 13, and a 404 for 14.
        for (b in listOf("remote g 443 tcp\n<ca>\nK\n</ca>", "proto udp")) w.enqueue(MockResponse().setBody(b))
        w.enqueue(MockResponse().setResponseCode(404))
        // The content of the ca block keeps its trailing newline.
        assertEquals(listOf("g", "443", false, "K\n", "b"), fetch(Server(12, useFile = true, profileName = "b")))
        assertEquals("/servers/12/config", w.takeRequest().path)
        for (id in 13..14) assertNotNull(fetch(Server(id, useFile = true)) as String)
        w.shutdown()
    }

    /** Texts by status, null server, duration format, icon fallback. */
    @Test
    fun notificationTexts() {
        val f = Server(countryCode = "FR")
        // 90062999 ms is 25 h, 1 min and 2.999 s; the seconds are truncated, giving 25:01:02. A
        // null server gives the neutral texts and no icon (0), and an unknown country falls back
        // to the app icon.
        assertEquals(
            listOf("Connecting", "Connected to France", "Disconnected", "Connecting", "Preparing to connect…", "Preparing to connect…",
                "You are safe", "Disconnect in 25:01:02", "Tap to connect", "Connecting to France…", 0, R.drawable.app_icon),
            listOf(title(c, CONNECTED, null), title(c, CONNECTED, f), title(c, DISCONNECTED, f), title(c, WAITING, f), text(c, CONNECTED, null, 1),
                text(c, PREPARING, f, 1), text(c, CONNECTED, f, 0), text(c, CONNECTED, f, 90062999), text(c, DISCONNECTED, f, 0),
                text(c, WAITING, f, 0), NotificationHelper.getServerIcon(c, null), NotificationHelper.getServerIcon(c, Server(countryCode = "ZZ")))
        )
    }
}
