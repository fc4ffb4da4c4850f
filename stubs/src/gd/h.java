// Stand-in for the VPN engine (OpenVPN), written for this project: no registry serves it; it keeps the names the app calls.
package gd;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

/** Profile manager: stores profiles by their server id. */
public class h {
    private static h instance;
    private final Map<Integer, j> profiles = new HashMap<>();

    public static synchronized h a(Context context) {
        if (instance == null) instance = new h();
        return instance;
    }

    public synchronized void b(j profile) {
        profiles.put(profile.x, profile);
    }

    public synchronized j get(int id) {
        return profiles.get(id);
    }
}
