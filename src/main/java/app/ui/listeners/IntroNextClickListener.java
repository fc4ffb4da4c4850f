/*
 * One click handler whose target type depends on kind. Kind 0 treats target as Disconnect_Feature
 * and records a one-star choice. Every other kind treats it as IntroPageFragment and advances the
 * intro, either to its next step or, on the last step, into MainActivity. A target of the other
 * type throws ClassCastException on the first click.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.allowedapps.IntroPageFragment;

import com.fast.vpn.android.empower.R;
import com.fast.vpn.android.empower.activities.Disconnect_Feature;
import com.fast.vpn.android.empower.activities.MainActivity;

public final class IntroNextClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 is the rating branch and all other values are the intro
     * branch.
     */
    public final int kind;
    public final Object target;


    public IntroNextClickListener(Object obj, int i) {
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
                    // Without preferences the flag is skipped, but the stars and the toast still
                    // update.
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        if (activity.preferences.contains("is_btn_clicked")) {
                            editor.remove("is_btn_clicked").apply();
                        }
                        editor.putBoolean("is_btn_clicked", true).apply();
                    }
                    // Only the first star takes the selected drawable; stars two to five show the
                    // plain one.
                    activity.star1.setImageResource(R.drawable.rate_ic_yellow_selected);
                    activity.star2.setImageResource(R.drawable.rate_ic_star_yellow);
                    activity.star3.setImageResource(R.drawable.rate_ic_star_yellow);
                    activity.star4.setImageResource(R.drawable.rate_ic_star_yellow);
                    activity.star5.setImageResource(R.drawable.rate_ic_star_yellow);
                    Toast.makeText(activity, "Thanks For Your Rating", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                {
                    IntroPageFragment fragment = (IntroPageFragment) this.target;
                    // Disabled before acting, so further taps on this view are ignored until
                    // something enables it again.
                    view.setEnabled(false);
                    if (fragment.isLastStep) {
                        // On the last step, launches MainActivity with the first_run extra set to
                        // true; requireContext throws IllegalStateException if the fragment is
                        // detached.
                        Intent intent = new Intent(fragment.requireContext(), MainActivity.class);
                        intent.putExtra("first_run", true);
                        Context host = fragment.getContext();
                        if (host == null) {
                            throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                        }
                        ContextCompat.startActivity(host, intent, null);
                        // The host activity is finished only after the new activity has been
                        // started, and only if parentActivity is set.
                        Activity activity = fragment.parentActivity;
                        if (activity != null) {
                            activity.finish();
                        }
                    } else {
                        // Earlier steps stay in this fragment and show the next one.
                        fragment.showNextStep();
                    }
                    return;
                }
        }
    }
}
