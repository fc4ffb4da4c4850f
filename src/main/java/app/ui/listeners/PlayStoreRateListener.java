/*
 * Handles either a five-star rating tap on Disconnect_Feature or a click on a
 * SwitchPreferenceCompat, choosing by kind and casting target to match. The rating path stores the
 * button-pressed flag, lights every star with the selected drawable, opens the store listing for
 * this package and shows a toast.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.fast.vpn.android.empower.R;
import com.fast.vpn.android.empower.activities.Disconnect_Feature;
import com.takisoft.preferencex.SwitchPreferenceCompat;

/**
 * kind 0 lights all five stars and opens the store page. Every other kind is passed to
 * SwitchPreferenceCompat.performClick.
 */
public final class PlayStoreRateListener implements View.OnClickListener {
    public final int kind;
    public final Object target;


    public PlayStoreRateListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }


    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    Disconnect_Feature activity = (Disconnect_Feature) this.target;
                    SharedPreferences preferences = activity.preferences;
                    // With null preferences the flag is skipped; the stars, the store page and the
                    // toast still run.
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        if (activity.preferences.contains("is_btn_clicked")) {
                            editor.remove("is_btn_clicked").apply();
                        }
                        // The flag ends true every time, whether or not the key was present.
                        editor.putBoolean("is_btn_clicked", true).apply();
                    }
                    activity.star1.setImageResource(R.drawable.rate_ic_yellow_selected);
                    activity.star2.setImageResource(R.drawable.rate_ic_yellow_selected);
                    activity.star3.setImageResource(R.drawable.rate_ic_yellow_selected);
                    activity.star4.setImageResource(R.drawable.rate_ic_yellow_selected);
                    activity.star5.setImageResource(R.drawable.rate_ic_yellow_selected);
                    // ACTION_VIEW on the store address with getPackageName() appended; if no app
                    // handles it, startActivity throws before the toast.
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    Toast.makeText(activity, "Please Rate On PlayStore", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                ((SwitchPreferenceCompat) this.target).performClick();
                return;
        }
    }
}
