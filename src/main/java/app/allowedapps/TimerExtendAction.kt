package app.allowedapps

/** add 30 minutes (in millis) to time left and end time when invoked, unless the timer is stopped */
class TimerExtendAction(val host: MainFragment) : () -> Unit {

    override fun invoke() {
        host.vpnService?.run {
            val timer = countdownTimer
            if (timer.isStopped) return@run
            // 30 * 60 * 1000 = 1,800,000 ms. Both fields move by the same amount so they stay in
            // step.
            timer.timeLeft += 30 * 60 * 1000
            timer.endTime += 30 * 60 * 1000
        }
    }
}
