/*
 * Receives download and upload speeds, refreshes Disconnect_Feature's connected flag and posts one
 * UI-thread text update for each direction.
 */
package app.ui.listeners;

import com.fast.vpn.android.empower.activities.Disconnect_Feature;

import monitor.SpeedMonitor;

import state.VpnState;

public class SpeedMonitorCallback implements SpeedMonitor.Listener {
    public final Disconnect_Feature activity;


    public SpeedMonitorCallback(Disconnect_Feature disconnect_Feature) {
        this.activity = disconnect_Feature;
    }


    @Override
    public void onSpeed(double download, double upload) {
        // Updated before posting so both runnables read the current state when they run.
        activity.isConnected = VpnState.isConnected();
        activity.runOnUiThread(new SpeedTextUpdater(this, download));
        activity.runOnUiThread(new UploadSpeedTextUpdater(this, upload));
    }
}
