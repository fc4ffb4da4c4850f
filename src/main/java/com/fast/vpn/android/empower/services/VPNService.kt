/*
 * Runs a connection: an intent or a bound caller gives a server id, the database picks the server,
 * its profile is fetched, and the engine is started on the main thread. The service also listens
 * to the engine's status. Ordinal 1 arms a per-server countdown, whose tick refreshes the
 * notification each second and disconnects when the time is used up. The notification goes to the
 * foreground on ordinal 0 and is updated under the same id otherwise. activeServer and
 * countdownTimer are shared by the status callback, the tick and the notification.
 */
package com.fast.vpn.android.empower.services

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.vpn.AppPreferences
import app.vpn.NotificationHelper
import app.vpn.ProfileFetcher
import com.fast.vpn.android.empower.data.db.AppDB
import com.fast.vpn.android.empower.data.models.Server
import gd.VpnEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logging
import state.VpnState

/** Connects the chosen server through the engine and keeps its foreground notification and free-time countdown. */
class VPNService : Service(), VpnEngine.Listener {
    inner class LocalBinder : Binder() {
        val vpnService: VPNService get() = this@VPNService
    }

    /** Free time left; endTime is when it runs out (ms). */
    class CountdownTimer {
        var isStopped = true
        var timeLeft = 0L
        var endTime = 0L
    }

    var activeServer: Server? = null
    val countdownTimer = CountdownTimer()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each tick recomputes timeLeft from endTime instead of subtracting a second, so a late run of
     * the handler does not make the countdown drift.
     */
    private val tick = object : Runnable {
        override fun run() {
            if (countdownTimer.isStopped) return
            countdownTimer.timeLeft = countdownTimer.endTime - SystemClock.elapsedRealtime()
            if (countdownTimer.timeLeft <= 0) {
                disconnect()
                return
            }
            showStatus(VpnState.status)
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate() {
        super.onCreate()
        VpnEngine.addListener(this)
    }

    override fun onDestroy() {
        VpnEngine.removeListener(this)
        handler.removeCallbacks(tick)
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder = LocalBinder()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing extra gives -1, which pick treats as an id not in the table and resolves by
        // the auto mode.
        if (intent?.action == "start_vpn") connect(intent.getIntExtra("selected_server_id", -1))
        return START_NOT_STICKY
    }

    /** Looks the server up (an id not in the database picks one by the auto mode), fetches its profile and starts the engine. */
    fun connect(serverId: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            val server = AppDB.getInstance(this@VPNService).profileDao().pick(serverId, AppPreferences.getAutoMode())
            if (server == null) {
                Logging.log("No server to connect to")
                return@launch
            }
            ProfileFetcher.fetchProfile(this@VPNService, server, object : ProfileFetcher.ProfileCallback {
                override fun onSuccess() {
                    handler.post {
                        activeServer = server
                        // activeServer is set before the engine starts, so status callbacks that
                        // read it see this server.
                        VpnEngine.start(this@VPNService, gd.h.a(this@VPNService).get(server.id))
                    }
                }

                override fun onError(error: String?) {
                    Logging.log("Profile error: $error")
                }
            })
        }
    }

    fun disconnect() {
        countdownTimer.isStopped = true
        VpnEngine.stop()
    }

    override fun onStatus(status: gd.b) {
        if (status.ordinal == 1) {
            val seconds = activeServer?.freeConnectDuration ?: 0
            // Seconds become milliseconds: 300 gives timeLeft 300000 and an end 300000 ms ahead on
            // the elapsed clock. A value of 0 or a missing server leaves the timer stopped, so
            // ticks return at once.
            countdownTimer.timeLeft = seconds * 1000
            countdownTimer.endTime = SystemClock.elapsedRealtime() + countdownTimer.timeLeft
            countdownTimer.isStopped = seconds <= 0
            // Removing the pending tick first keeps repeated connected statuses from stacking
            // several ticks.
            handler.removeCallbacks(tick)
            handler.postDelayed(tick, 1000)
        }
        showStatus(status)
        if (status.ordinal == 6) stopForeground(STOP_FOREGROUND_DETACH)
    }

    private fun showStatus(status: gd.b) {
        val server = activeServer
        val notification = NotificationCompat.Builder(this, "vpn_service")
            .setContentTitle(NotificationHelper.getNotificationTitle(this, status, server))
            .setContentText(NotificationHelper.getStatusText(this, status, server, if (countdownTimer.isStopped) 0 else countdownTimer.timeLeft))
            .setSmallIcon(NotificationHelper.getServerIcon(this, server))
            .setOngoing(true)
            .build()
        // Both branches use NOTIFICATION_ID, so later statuses replace the foreground notification
        // instead of adding another one.
        if (status.ordinal == 0) startForeground(NOTIFICATION_ID, notification)
        else NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, notification)
    }

    companion object {
        const val NOTIFICATION_ID = 1
    }
}
