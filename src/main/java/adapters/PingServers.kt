/*
 * Pings each server in turn, stores the elapsed time on it and refreshes its row, then saves the
 * whole list to the database.
 */
package adapters

import android.content.Context

import com.fast.vpn.android.empower.data.db.AppDB
import com.fast.vpn.android.empower.data.models.Server

import java.net.InetAddress

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logging

class PingServers(private val servers: List<Server>, private val adapter: ServersAdapter, private val context: Context) {
    suspend fun ping() {
        for ((index, server) in servers.withIndex()) {
            Logging.log("Pinging $index")
            val ip = server.ip
            val ping: Long = try {
                val start: Long = System.currentTimeMillis()
                // Elapsed time is measured around this call, which has a 10 s timeout. A start of
                // 1000 and an end of 1120 store 120, and any exception stores -1.
                InetAddress.getByName(ip).isReachable(10000)
                val end: Long = System.currentTimeMillis()
                end - start
            } catch (e: java.lang.Exception) {
                Logging.logError(e)
                -1
            }
            server.ping = ping
            // Row updates run on the main thread, and the save below runs on the IO dispatcher
            // once every server has been pinged.
            withContext(Dispatchers.Main) {
                adapter.notifyItemChanged(index)
            }
        }
        withContext(Dispatchers.IO) {
            AppDB.getInstance(context).profileDao().saveServers(servers)
        }
    }
}
