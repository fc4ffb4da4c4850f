/*
 * Rebuilds the adapter list with Server.auto() first and the given servers after it, then redraws
 * it. It pings the servers in the background unless PingGate says to skip, then shows the list in
 * place of the loading indicator.
 */
package app.allowedapps

import adapters.PingServers
import android.view.View
import com.fast.vpn.android.empower.data.models.Server
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logging
import ping.PingGate

class ServersListUpdater(
    private val fragment: ServersFragment,
    private val servers: List<Server>,
) {
    fun update() {
        Logging.log("Updating servers")

        val adapter = fragment.adapter
        val context = fragment.requireContext()

        adapter.servers.clear()
        adapter.servers.add(0, Server.auto())
        adapter.servers.addAll(servers)
        adapter.notifyDataSetChanged()

        // Ping the listed servers in the background
        if (!PingGate.shouldSkip()) {
            CoroutineScope(Dispatchers.Default).launch {
                // The scope is created here and not kept, so nothing in this class cancels the
                // ping.
                PingServers(servers, adapter, context).ping()
            }
        }

        Logging.log("set servers done")
        fragment.binding.serversList.visibility = View.VISIBLE
        fragment.binding.loadingServers.visibility = View.GONE
    }
}
