/*
 * Checks that the original IP is fetched from /settings/ip on the mock API and stored under
 * KEY_ORIGINAL_IP. This happens at activity start and on failures: an error reply or a null value
 * keeps the stored address, while an unreachable server clears it. The properties redirect the API
 * and clear the preferences on construction, and done() restores the address.
 */
package app.vpn

import com.fast.vpn.android.empower.activities.MainActivity
import config.AppConfig
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.*
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import testing.Host

@RunWith(RobolectricTestRunner::class)
class OriginalIpSaverTest {
    private val api = MockWebServer()
    private val saved = AppConfig.authDomain.also { AppConfig.authDomain = api.url("/").toString() }
    private val p = AppPreferences.preferences.also { it.edit().clear().commit() }
    private fun ip() = p.getString(AppPreferences.KEY_ORIGINAL_IP, null)

    @After
    fun done() {
        AppConfig.authDomain = saved
        api.shutdown()
    }

    @Test
    fun startStoresIp() {
        api.enqueue(MockResponse().setBody("{\"value\":\"${api.hostName}\"}"))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        Host.idleUntil { ip() != null }
        assertEquals(api.hostName, ip())
        assertEquals("/settings/ip", api.takeRequest().path)
    }

    @Test
    fun failuresKeepOrClear() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        p.edit().putString(AppPreferences.KEY_ORIGINAL_IP, "old").apply()
        api.enqueue(MockResponse().setResponseCode(500))
        api.enqueue(MockResponse().setBody("null"))
        OriginalIpSaver.saveOriginalIp(app)
        OriginalIpSaver.saveOriginalIp(app)
        // Neither the 500 reply nor the null body replaced the stored value.
        assertEquals("old", ip())
        api.shutdown()
        // With the server down, the request cannot connect and the value is removed.
        OriginalIpSaver.saveOriginalIp(app)
        assertNull(ip())
    }
}
