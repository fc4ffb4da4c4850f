/*
 * Records that a rating button was pressed, shows the first three of Disconnect_Feature's stars in
 * the selected drawable and the last two in the plain one, then thanks the user with a toast
 * without leaving the screen.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.fast.vpn.android.empower.R;
import com.fast.vpn.android.empower.activities.Disconnect_Feature;

public final class DisconnectRatingListener implements View.OnClickListener {
    public final Disconnect_Feature activity;


    public DisconnectRatingListener(Disconnect_Feature disconnect_Feature) {
        this.activity = disconnect_Feature;
    }


    @Override
    public final void onClick(View view) {
        Disconnect_Feature activity = this.activity;
        SharedPreferences preferences = activity.preferences;
        // A null preferences object skips only the stored flag; the star images and the toast are
        // still updated.
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (activity.preferences.contains("is_btn_clicked")) {
                editor.remove("is_btn_clicked").apply();
            }
            // Writing true after the optional removal leaves the flag true on every click.
            editor.putBoolean("is_btn_clicked", true).apply();
        }
        activity.star1.setImageResource(R.drawable.rate_ic_yellow_selected);
        activity.star2.setImageResource(R.drawable.rate_ic_yellow_selected);
        activity.star3.setImageResource(R.drawable.rate_ic_yellow_selected);
        activity.star4.setImageResource(R.drawable.rate_ic_star_yellow);
        activity.star5.setImageResource(R.drawable.rate_ic_star_yellow);
        Toast.makeText(activity, "Thanks For Your Rating", Toast.LENGTH_SHORT).show();
    }
}
