/*
 * Refreshes the home status only while its view binding exists, since updateStatus needs it.
 */
package app.allowedapps

/** Runs on the main thread: kind 0 refreshes the home screen's status and countdown. */
class UiUpdateRunnable(val host: MainFragment, val kind: Int) : Runnable {
    override fun run() {
        if (host.getBinding() != null) host.updateStatus()
    }
}
