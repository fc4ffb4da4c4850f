// Stand-in for the VPN engine (OpenVPN), written for this project: no registry serves it; it keeps the names the app calls.
package gd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Start/stop of a connection: moves the status and tells the listeners. */
public class VpnEngine {
    public interface Listener {
        void onStatus(b status);
    }

    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private static volatile b status = b.DISCONNECTED;

    public static b getStatus() {
        return status;
    }

    public static void start(Context context, j profile) {
        set(b.PREPARING);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (status == b.PREPARING) set(b.CONNECTED); // unless stopped meanwhile
        });
    }

    public static void stop() {
        set(b.DISCONNECTED);
    }

    public static void addListener(Listener listener) {
        listeners.add(listener);
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private static void set(b s) {
        status = s;
        for (Listener l : listeners) l.onStatus(s);
    }
}
