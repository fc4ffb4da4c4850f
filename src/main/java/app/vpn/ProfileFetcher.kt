/*
 * Builds a gd.j profile for a Server, passes it to gd.h.a(context).b and reports through
 * ProfileCallback. When useFile is false, the profile is filled field by field from decoded
 * strings, four DnsServers entries and one gd.a carrying the server's ip, port and a protocol
 * flag. Otherwise the config is downloaded by server id and parsed with ConfigParser. Both paths
 * then set the server's name, id, country code and the stored id set before handing the profile
 * over.
 */
package app.vpn

import android.content.Context
import api.ApiFactory
import com.fast.vpn.android.empower.data.models.Server
import com.fast.vpn.android.empower.helpers.ConfigParser
import dns.DnsServers
import logging.Logging
import strings.StringTable
import java.io.ByteArrayInputStream
import java.io.InputStreamReader

object ProfileFetcher {
    suspend fun fetchProfile(
        context: Context,
        server: Server,
        callback: ProfileCallback
    ) {
        val profile: gd.j

        if (!server.useFile) {
            // build the profile locally from the server's address data
            profile = gd.j()
            Logging.log(StringTable.decode(7894750845153507609L))
            profile.b()
            profile.N = true
            profile.G = true
            profile.A = StringTable.decode(7894750742074292505L)
            profile.Z = StringTable.decode(7894750699124619545L)
            profile.h0 = StringTable.decode(7894750647585011993L)
            profile.v = 0
            profile.a0 = true
            profile.d0 = true
            profile.Q = true
            profile.T = null
            profile.S = null
            val dnsToUse: Array<String> =
                arrayOf(
                    DnsServers.PRIMARY,
                    DnsServers.SECONDARY,
                    DnsServers.TERTIARY,
                    DnsServers.QUATERNARY
                )
            // The four DNS servers go into C, D, z and B in that order, each after its own decoded
            // prefix.
            val dns: List<String> = listOf(*dnsToUse)
            profile.C = StringTable.decode(7894750608930306329L) + dns.get(0)
            profile.D = StringTable.decode(7894750561685666073L) + dns.get(1)
            profile.z = StringTable.decode(7894750514441025817L) + dns.get(2)
            profile.B = StringTable.decode(7894750467196385561L) + dns.get(3)
            val connection = gd.a()
            connection.v = server.ip
            connection.w = server.port.toString()
            // The flag is true only when the protocol equals the decoded string, ignoring letter
            // case.
            connection.x = server.protocol.equals(StringTable.decode(7894750419951745305L), ignoreCase = true)
            profile.n0 = arrayOf(connection)
        } else {
            // download the server's config file and parse it
            try {
                val api = ApiFactory.getService(context)
                val response = api.getProfileConfig(server.id)
                val config = ConfigParser()
                // A null body throws at !!, and the catch turns it into onError like any network
                // or parse failure.
                val bytes = response.body()!!.toByteArray(Charsets.UTF_8)
                config.parseConfig(InputStreamReader(ByteArrayInputStream(bytes)))
                profile = config.convertProfile()
            } catch (e: Exception) {
                Logging.logError(e, StringTable.decode(7894751459333830937L))
                callback.onError(StringTable.decode(7894751364844550425L))
                // Returning here skips the saving below, so onSuccess never follows onError.
                return
            }
        }

        profile.w = server.profileName
        profile.x = server.id
        profile.y = server.countryCode
        server.city
        profile.p0 = AppPreferences.getIdSet()
        gd.h.a(context).b(profile)
        callback.onSuccess()
    }

    interface ProfileCallback {
        fun onSuccess()

        fun onError(error: String?)
    }

}
