/*
 * Dispatches clicks by kind, casting target to the type each branch expects. The app branch marks
 * every listed app active, removes the saved ID set and reports the active count. The server
 * branch logs an event and then opens a ServersFragment seeded with the current server. The drawer
 * branch and the switch branch each make one call.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.GravityCompat;

import adapters.AppsAdapter;

import app.allowedapps.AllowedAppsFragment;
import app.allowedapps.MainFragment;
import app.allowedapps.ServersFragment;
import app.vpn.AppPreferences;

import com.fast.vpn.android.empower.activities.MainActivity;
import com.fast.vpn.android.empower.data.models.Application;
import com.fast.vpn.android.empower.services.VPNService;
import com.takisoft.preferencex.SwitchPreferenceCompat;

import java.util.Objects;

import strings.StringTable;

import tracking.EventTracker;

/**
 * kind 0 acts on MainActivity's drawer, 1 activates all visible apps, 2 opens the server list, and
 * any other value clicks a SwitchPreferenceCompat.
 */
public final class ServerClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;


    public ServerClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }


    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    MainActivity activity = (MainActivity) this.target;
                    activity.getBinding().drawerLayout.openDrawer(GravityCompat.START, true);
                    return;
                }
            case 1:
                {
                    AllowedAppsFragment fragment = (AllowedAppsFragment) this.target;
                    AppsAdapter adapter = fragment.adapter;
                    // A null adapter throws NullPointerException at this loop.
                    for (Application application : adapter.apps) {
                        application.setActive(true);
                    }
                    adapter.notifyDataSetChanged();
                    // Storing a null string set removes the key, so no saved ID set remains once
                    // every app is active.
                    AppPreferences.INSTANCE.getPreferences().edit().putStringSet(AppPreferences.INSTANCE.getKEY_ID_SET(), null).apply();
                    // The count reported is allApps.size(), taken from the full list rather than
                    // from the apps list iterated above.
                    int count = adapter.activeCount = adapter.allApps.size();
                    adapter.listener.onCountChanged(count);
                    return;
                }
            case 2:
                {
                    MainFragment fragment = (MainFragment) this.target;
                    EventTracker tracker = fragment.eventTracker;
                    // Throws NullPointerException if no tracker is set on the fragment.
                    Objects.requireNonNull(tracker);
                    tracker.track(fragment.parentActivity, StringTable.decode(7894759843109992729L), StringTable.decode(7894759838815025433L),
                            StringTable.decode(7894759834520058137L));
                    ServersFragment serversFragment = new ServersFragment();
                    Bundle bundle = new Bundle();
                    String key = StringTable.decode(7894759830225090841L);
                    VPNService service = fragment.vpnService;
                    // Without a bound service the argument is stored as null, so the servers
                    // screen receives no current server.
                    bundle.putSerializable(key, service != null ? service.getActiveServer() : null);
                    serversFragment.setArguments(bundle);
                    MainActivity activity = (MainActivity) fragment.parentActivity;
                    // Navigation happens only while the fragment has a parent activity; the cast
                    // throws if that parent is not a MainActivity.
                    if (activity != null) {
                        activity.showFragment(serversFragment, false);
                    }
                    return;
                }
            default:
                ((SwitchPreferenceCompat) this.target).performClick();
                return;
        }
    }
}
