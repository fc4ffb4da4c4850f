/*
 * Handles a tap on a rating control of Disconnect_Feature: it records that a rating button was
 * pressed, shows the first four stars in the selected drawable and the fifth in the plain one,
 * opens the store listing for this package and shows a toast.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.fast.vpn.android.empower.R;
import com.fast.vpn.android.empower.activities.Disconnect_Feature;

public final class DisconnectPlayStoreListener implements View.OnClickListener {
    public final Disconnect_Feature activity;


    public DisconnectPlayStoreListener(Disconnect_Feature disconnect_Feature) {
        this.activity = disconnect_Feature;
    }


    @Override
    public final void onClick(View view) {
        Disconnect_Feature activity = this.activity;
        SharedPreferences preferences = activity.preferences;
        // With no preferences object the flag is not stored, but the stars, the store page and the
        // toast still run.
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            // Whether or not the flag existed before, it ends as true.
            if (activity.preferences.contains("is_btn_clicked")) {
                editor.remove("is_btn_clicked").apply();
            }
            editor.putBoolean("is_btn_clicked", true).apply();
        }
        activity.star1.setImageResource(R.drawable.rate_ic_yellow_selected);
        activity.star2.setImageResource(R.drawable.rate_ic_yellow_selected);
        activity.star3.setImageResource(R.drawable.rate_ic_yellow_selected);
        activity.star4.setImageResource(R.drawable.rate_ic_yellow_selected);
        activity.star5.setImageResource(R.drawable.rate_ic_star_yellow);
        // Builds an ACTION_VIEW intent from the store details address plus getPackageName(); if no
        // app handles it, startActivity throws and the toast is not shown.
        activity.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse(new StringBuilder("https://play.google.com/store/apps/details?id=")
                .append(activity.getPackageName()).toString())));
        Toast.makeText(activity, "Please Rate On PlayStore", Toast.LENGTH_SHORT).show();
    }
}
