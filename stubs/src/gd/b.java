// Stand-in for the VPN engine (OpenVPN), written for this project: no registry serves it; it keeps the names the app calls.
package gd;

/** Connection status; the app reads the ordinals (0 preparing, 1 connected, 6 disconnected). */
public enum b {
    PREPARING, CONNECTED, WAITING, AUTHENTICATING, GETTING_CONFIG, ASSIGNING_IP, DISCONNECTED
}
