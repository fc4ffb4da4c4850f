/*
 * UI-thread task that writes one download speed into Disconnect_Feature's text view.
 */
package app.ui.listeners;

import com.fast.vpn.android.empower.activities.Disconnect_Feature;

public final class SpeedTextUpdater implements Runnable {
    public final SpeedMonitorCallback callback;
    public final double speed;


    public SpeedTextUpdater(SpeedMonitorCallback speedMonitorCallback, double d) {
        this.callback = speedMonitorCallback;
        this.speed = d;
    }


    @Override
    public final void run() {
        Disconnect_Feature disconnect_Feature = this.callback.activity;
        // Reads the flag when run, not when created, so a disconnect in between shows 0 KB/S
        // instead of the stale speed.
        if (disconnect_Feature.isConnected) {
            disconnect_Feature.downloadSpeedView.setText(this.callback.activity.formatSpeed(this.speed));
        } else {
            disconnect_Feature.downloadSpeedView.setText("0 KB/S");
        }
    }
}
