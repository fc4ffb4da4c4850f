// Stand-in for the VPN engine (OpenVPN), written for this project: no registry serves it; it keeps the names the app calls.
package gd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** A VPN profile; w is its name, x its server id, y its country code, n0 its connections, p0 the excluded packages. */
public class j {
    public boolean N, G, a0, d0, Q;
    public String A, Z, h0, C, D, z, B, T, S, w, y;
    public int v, x;
    public a[] n0 = new a[0];
    public HashSet<String> p0 = new HashSet<>();
    public final List<String> dns = new ArrayList<>();
    /** Inline blocks of the config, by tag. */
    public final Map<String, String> inline = new HashMap<>();

    /** Back to the defaults; the name, id and country stay. */
    public void b() {
        N = G = a0 = d0 = Q = false;
        A = Z = h0 = C = D = z = B = T = S = null;
        v = 0;
        n0 = new a[0];
        p0 = new HashSet<>();
        dns.clear();
        inline.clear();
    }
}
