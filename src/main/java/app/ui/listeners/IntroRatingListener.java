/*
 * Click handler with two meanings chosen by kind. Kind 0 casts target to Disconnect_Feature,
 * stores the button-pressed flag and shows a two-star selection with a thank-you toast. Any other
 * kind casts target to IntroFragment and asks its IntroActivity to show a fresh IntroPageFragment.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.allowedapps.IntroFragment;
import app.allowedapps.IntroPageFragment;

import com.fast.vpn.android.empower.R;
import com.fast.vpn.android.empower.activities.Disconnect_Feature;
import com.fast.vpn.android.empower.activities.IntroActivity;

public final class IntroRatingListener implements View.OnClickListener {
    public final int kind;
    public final Object target;


    public IntroRatingListener(Object obj, int i) {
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
                    // The flag write is skipped when preferences is null; the star images and the
                    // toast still change.
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        if (activity.preferences.contains("is_btn_clicked")) {
                            editor.remove("is_btn_clicked").apply();
                        }
                        editor.putBoolean("is_btn_clicked", true).apply();
                    }
                    // Stars one and two take the selected drawable; stars three to five take the
                    // plain one.
                    activity.star1.setImageResource(R.drawable.rate_ic_yellow_selected);
                    activity.star2.setImageResource(R.drawable.rate_ic_yellow_selected);
                    activity.star3.setImageResource(R.drawable.rate_ic_star_yellow);
                    activity.star4.setImageResource(R.drawable.rate_ic_star_yellow);
                    activity.star5.setImageResource(R.drawable.rate_ic_star_yellow);
                    Toast.makeText(activity, "Thanks For Your Rating", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                {
                    IntroFragment fragment = (IntroFragment) this.target;
                    // The cast throws ClassCastException if parentActivity is another Activity
                    // type; a null parent is allowed and skips navigation.
                    IntroActivity activity = (IntroActivity) fragment.parentActivity;
                    if (activity != null) {
                        // A new IntroPageFragment is created on each click, so repeated taps each
                        // show a new instance.
                        activity.showFragment(new IntroPageFragment());
                    }
                    return;
                }
        }
    }
}
