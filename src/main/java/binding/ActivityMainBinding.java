/*
 * Hand-written binding for the main activity layout: inflate creates the view tree, and the
 * constructor looks up the drawer and its menu views once.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.fast.vpn.android.empower.R;

public final class ActivityMainBinding implements ViewBinding {
    public final DrawerLayout drawerLayout;
    public final View menuButton;
    public final View menuServers;
    public final View menuAllowedApps;
    public final View menuSettings;

    private ActivityMainBinding(DrawerLayout root) {
        drawerLayout = root;
        // findViewById returns null for an id the layout lacks, so these fields can be null.
        menuButton = root.findViewById(R.id.menu_button);
        menuServers = root.findViewById(R.id.menu_servers);
        menuAllowedApps = root.findViewById(R.id.menu_allowed_apps);
        menuSettings = root.findViewById(R.id.menu_settings);
    }

    @Override
    public DrawerLayout getRoot() {
        return drawerLayout;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The layout's root must be a DrawerLayout, or this cast throws ClassCastException.
        return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
