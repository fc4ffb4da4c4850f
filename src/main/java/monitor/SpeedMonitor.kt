/*
 * Samples the total traffic counters every second on the main thread and reports the change since
 * the last sample. start records a baseline first, so the first report covers only one second.
 */
package monitor

import android.net.TrafficStats
import android.os.Handler
import android.os.Looper

/** Tells the listener, each second, the device's download and upload speed in bytes per second. */
class SpeedMonitor(private val listener: Listener) {
    interface Listener {
        fun onSpeed(download: Double, upload: Double)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var lastRx = 0L
    private var lastTx = 0L
    private val tick = object : Runnable {
        override fun run() {
            val rx = TrafficStats.getTotalRxBytes()
            val tx = TrafficStats.getTotalTxBytes()
            // Differences are clamped at zero, so a counter that drops reports 0; e.g. 5000 then
            // 7000 received bytes gives 2000.
            listener.onSpeed((rx - lastRx).coerceAtLeast(0).toDouble(), (tx - lastTx).coerceAtLeast(0).toDouble())
            lastRx = rx
            lastTx = tx
            handler.postDelayed(this, 1000)
        }
    }

    fun start() {
        lastRx = TrafficStats.getTotalRxBytes()
        lastTx = TrafficStats.getTotalTxBytes()
        handler.postDelayed(tick, 1000)
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }
}
