/*
 * Routes a click by kind: kind 0 sends a back press to Disconnect_Feature, kind 1 forwards to
 * MainFragment.onActionButtonClick, and any other kind toggles a SwitchPreferenceCompat, casting
 * target to that branch's type.
 */
package app.ui.listeners;

import android.view.View;

import app.allowedapps.MainFragment;

import com.fast.vpn.android.empower.activities.Disconnect_Feature;
import com.takisoft.preferencex.SwitchPreferenceCompat;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Picks the branch and the type target must have; a mismatch throws ClassCastException.
     */
    public final int kind;
    public final Object target;


    public NavigationClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }


    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    Disconnect_Feature activity = (Disconnect_Feature) this.target;
                    activity.onBackPressed();
                    return;
                }
            case 1:
                {
                    MainFragment fragment = (MainFragment) this.target;
                    fragment.onActionButtonClick();
                    return;
                }
            default:
                SwitchPreferenceCompat preference = (SwitchPreferenceCompat) this.target;
                // The switch changes only when its change listener accepts the flipped value.
                if (preference.callChangeListener(!preference.isChecked())) preference.setChecked(!preference.isChecked());
                return;
        }
    }
}
