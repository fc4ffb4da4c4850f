// Stand-in for the VPN engine (OpenVPN), written for this project: no registry serves it; it keeps the names the app calls.
package gd;

/** One server connection of a profile. */
public class a {
    public String v; // host
    public String w; // port
    public boolean x; // udp
}
