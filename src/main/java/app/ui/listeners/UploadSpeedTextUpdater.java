/*
 * UI-thread task that writes one upload speed into Disconnect_Feature's upload text view.
 */
package app.ui.listeners;

import com.fast.vpn.android.empower.activities.Disconnect_Feature;

public final class UploadSpeedTextUpdater implements Runnable {
    public final SpeedMonitorCallback callback;
    public final double speed;


    public UploadSpeedTextUpdater(SpeedMonitorCallback speedMonitorCallback, double d) {
        this.callback = speedMonitorCallback;
        this.speed = d;
    }


    @Override
    public final void run() {
        Disconnect_Feature disconnect_Feature = this.callback.activity;
        // The connected flag is read at run time; while disconnected, the view shows a fixed zero
        // instead of the formatSpeed output.
        if (disconnect_Feature.isConnected) {
            disconnect_Feature.uploadSpeedView.setText(this.callback.activity.formatSpeed(this.speed));
        } else {
            disconnect_Feature.uploadSpeedView.setText("0 KB/S");
        }
    }
}
