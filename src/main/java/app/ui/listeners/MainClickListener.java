/*
 * Dispatches clicks by kind to one of four targets, casting target to the type that branch
 * expects. The app branch turns every listed app off in the adapter, persists the set of their
 * package names and reports a zero active count. The info branch flips an info panel between shown
 * and hidden. The default branch toggles a switch preference through its change listener.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.view.GravityCompat;

import adapters.AppsAdapter;

import app.allowedapps.AllowedAppsFragment;
import app.allowedapps.MainFragment;
import app.vpn.AppPreferences;

import binding.FragmentMainBinding;

import com.fast.vpn.android.empower.R;
import com.fast.vpn.android.empower.activities.MainActivity;
import com.fast.vpn.android.empower.data.models.Application;
import com.takisoft.preferencex.SwitchPreferenceCompat;

import java.util.HashSet;
import java.util.Objects;

/**
 * kind 0 acts on MainActivity's drawer, 1 deactivates all visible apps, 2 toggles the info panel,
 * and any other value toggles a SwitchPreferenceCompat.
 */
public final class MainClickListener implements View.OnClickListener {
    /**
     * Chooses the onClick branch and fixes the type that target must have.
     */
    public final int kind;
    public final Object target;


    public MainClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }


    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    MainActivity activity = (MainActivity) this.target;
                    // Opens the drawer from the start edge with animation.
                    activity.getBinding().drawerLayout.openDrawer(GravityCompat.START, true);
                    return;
                }
            case 1:
                {
                    AllowedAppsFragment fragment = (AllowedAppsFragment) this.target;
                    AppsAdapter adapter = fragment.adapter;
                    // Throws NullPointerException if the fragment's adapter has not been set.
                    Objects.requireNonNull(adapter);
                    // Each package is added as it is turned off, so the saved set names every app
                    // in adapter.apps; with three apps listed it holds three names, and repeated
                    // names collapse into one.
                    HashSet<String> set = new HashSet<>();
                    for (Application application : adapter.apps) {
                        application.setActive(false);
                        set.add(application.getPackageName());
                    }
                    adapter.notifyDataSetChanged();
                    // Saved after the rows are redrawn; the count is then reset to 0 and pushed to
                    // the listener so displayed totals match.
                    AppPreferences.INSTANCE.saveIdSet(set);
                    adapter.activeCount = 0;
                    adapter.listener.onCountChanged(0);
                    return;
                }
            case 2:
                {
                    MainFragment fragment = (MainFragment) this.target;
                    View infoContent = ((FragmentMainBinding) fragment.getBinding()).infoPanel.content;
                    // A visible panel is hidden through hideInfo; otherwise the panel is shown and
                    // the info button switches to the close icon.
                    if (infoContent.getVisibility() == View.VISIBLE) {
                        fragment.hideInfo();
                    } else {
                        View infoContentView = ((FragmentMainBinding) fragment.getBinding()).infoPanel.content;
                        infoContentView.setVisibility(View.VISIBLE);
                        AppCompatImageButton closeButton = ((FragmentMainBinding) fragment.getBinding()).infoButton;
                        // The binding's button can be null, so each use is guarded.
                        if (closeButton != null) {
                            closeButton.setImageResource(R.drawable.ic_baseline_close_24);
                        }
                        ImageButton infoButton = ((FragmentMainBinding) fragment.getBinding()).infoButton;
                        if (infoButton != null) {
                            infoButton.setContentDescription(fragment.getString(R.string.open_info_description));
                        }
                    }
                    return;
                }
            default:
                SwitchPreferenceCompat preference = (SwitchPreferenceCompat) this.target;
                // Proposes the flipped value to the change listener and flips the switch only when
                // the listener returns true.
                if (preference.callChangeListener(!preference.isChecked())) preference.setChecked(!preference.isChecked());
                return;
        }
    }
}
