/*
 * A trampoline activity with no layout. It binds to VPNService and checks the current session,
 * then either reports that the requested server is already connected or sends the service a
 * "start_vpn" command for it, and finishes. The server id comes from the launching intent's
 * "selected_server_id" extra (-1 when absent) and is forwarded unchanged. The binding is only used
 * to inspect state, and onDestroy releases it.
 */
package com.fast.vpn.android.empower.activities

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.widget.Toast

import com.fast.vpn.android.empower.R
import com.fast.vpn.android.empower.services.VPNService

import state.VpnState

class ShortcutToServiceActivity : Activity() {

    /**
     * These callbacks run on the main thread after the bindService call in onCreate. Every path
     * through onServiceConnected ends in finish(), which leads to onDestroy and the unbind.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, binder: IBinder) {
            service = (binder as VPNService.LocalBinder).vpnService
            val serverId = intent.getIntExtra("selected_server_id", -1)
            // Example: the requested id is 3. If server 3 is active, the activity toasts and
            // finishes. If server 5 is active, it is disconnected first and then a start for 3 is
            // sent. When no session is live, the start is sent directly.
            if (service != null && VpnState.isConnected()) {
                val activeServer = service?.activeServer
                if (activeServer != null && serverId == activeServer.id) {
                    Toast.makeText(
                        this@ShortcutToServiceActivity,
                        R.string.already_connected,
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                    return
                }
                service?.disconnect()
            }
            Toast.makeText(
                this@ShortcutToServiceActivity,
                R.string.connecting,
                Toast.LENGTH_SHORT
            ).show()
            val intent = Intent(
                this@ShortcutToServiceActivity,
                VPNService::class.java
            )
            intent.action = "start_vpn"
            intent.putExtra("selected_server_id", serverId)
            // A started service does not depend on this binding, so the request outlives the
            // unbind in onDestroy.
            startService(intent)
            finish()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // This is called only when the service's process goes away unexpectedly. Clearing the
            // reference stops later code from using a dead binder.
            service = null
        }
    }
    private var service: VPNService? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val intent = Intent(this, VPNService::class.java)
        // BIND_AUTO_CREATE creates the service if it is not running, so onServiceConnected can
        // still fire on a cold start.
        intent.action = "start_service"
        bindService(
            intent,
            connection,
            Context.BIND_AUTO_CREATE
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        unbindService(connection)
    }
}
