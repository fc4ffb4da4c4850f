/*
 * Screen opened from the home screen while connected. onCreate binds to VPNService, starts a
 * SpeedMonitor reporting through SpeedMonitorCallback, wires the rating stars and buttons, and
 * shows a fallback interstitial if one is loaded. onDestroy stops the monitor and unbinds. The
 * disconnect button calls the bound service's disconnect and closes the screen.
 */
package com.fast.vpn.android.empower.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fast.vpn.android.empower.R;
import com.fast.vpn.android.empower.helpers.AdsManager;
import com.fast.vpn.android.empower.services.VPNService;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Locale;

import app.ui.listeners.DisconnectPlayStoreListener;
import app.ui.listeners.DisconnectRatingListener;
import app.ui.listeners.IntroNextClickListener;
import app.ui.listeners.IntroRatingListener;
import app.ui.listeners.NavigationClickListener;
import app.ui.listeners.PlayStoreRateListener;
import app.ui.listeners.SpeedMonitorCallback;
import monitor.SpeedMonitor;
import state.VpnState;

/** Shown while connected: live speeds, a disconnect button and a five-star rating. */
public class Disconnect_Feature extends AppCompatActivity {
    public SharedPreferences preferences;
    public ImageView star1, star2, star3, star4, star5;
    /**
     * A snapshot of VpnState taken in onCreate and cleared by the disconnect button; it does not
     * follow later state changes.
     */
    public boolean isConnected;
    public TextView downloadSpeedView, uploadSpeedView;
    private VPNService service;
    private SpeedMonitor speedMonitor;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Only a VPNService.LocalBinder yields a service; otherwise it stays null.
            if (binder instanceof VPNService.LocalBinder) service = ((VPNService.LocalBinder) binder).getVpnService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disconnect);
        preferences = getSharedPreferences("rating", MODE_PRIVATE);
        isConnected = VpnState.isConnected();
        downloadSpeedView = findViewById(R.id.download_speed);
        uploadSpeedView = findViewById(R.id.upload_speed);
        star1 = findViewById(R.id.star1);
        star2 = findViewById(R.id.star2);
        star3 = findViewById(R.id.star3);
        star4 = findViewById(R.id.star4);
        star5 = findViewById(R.id.star5);
        star1.setOnClickListener(new IntroNextClickListener(this, 0));
        star2.setOnClickListener(new IntroRatingListener(this, 0));
        star3.setOnClickListener(new DisconnectRatingListener(this));
        star4.setOnClickListener(new DisconnectPlayStoreListener(this));
        star5.setOnClickListener(new PlayStoreRateListener(this, 0));
        findViewById(R.id.back_button).setOnClickListener(new NavigationClickListener(this, 0));
        findViewById(R.id.disconnect_button).setOnClickListener(v -> {
            // Before binding completes, service is null, so the click only clears isConnected and
            // closes the screen.
            if (service != null) service.disconnect();
            isConnected = false;
            finish();
        });
        // BIND_AUTO_CREATE creates the service if it is not running; onDestroy releases this
        // binding.
        bindService(new Intent(this, VPNService.class).setAction("start_service"), connection, Context.BIND_AUTO_CREATE);
        speedMonitor = new SpeedMonitor(new SpeedMonitorCallback(this));
        speedMonitor.start();
        // Read once per creation; nothing is shown when AdsManager has none.
        InterstitialAd ad = AdsManager.instance.getFallbackInterstitialAd();
        if (ad != null) ad.show(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the monitor before unbinding, reversing onCreate's order.
        speedMonitor.stop();
        unbindService(connection);
        super.onDestroy();
    }

    /** Bytes per second as KB/S, or MB/S from one megabyte on. */
    public String formatSpeed(double bytesPerSecond) {
        // Thresholds use 1024: 1,048,576 bytes/s and up shows MB/S, so 2,097,152 gives 2.0 MB/S.
        if (bytesPerSecond >= 1024 * 1024) {
            return String.format(Locale.US, "%.1f MB/S", bytesPerSecond / (1024 * 1024));
        }
        // Below that, 1536 gives 1.5 KB/S and 500 gives 0.5 KB/S; Locale.US keeps the decimal
        // point a dot.
        return String.format(Locale.US, "%.1f KB/S", bytesPerSecond / 1024);
    }
}
