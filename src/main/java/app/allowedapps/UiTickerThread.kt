package app.allowedapps

import com.fast.vpn.android.empower.activities.MainActivity

/** Posts a UI update to the main thread once
 * every second until the thread is interrupted.
 */
class UiTickerThread(val host: MainFragment) : Thread() {

    /** Execution of the thread */
    override fun run() {
        // An interrupt between ticks ends the loop, though the update already due is still posted.
        while (!isInterrupted) {
            try {
                // The first update runs one second after start, not immediately.
                sleep(1000)
                (host.parentActivity as MainActivity).runOnUiThread(UiUpdateRunnable(host, 0))
            } catch (e: InterruptedException) {
                e.printStackTrace()
                // sleep() cleared the flag; restore it so the loop ends
                interrupt()
            }
        }
    }
}
