/*
 * Reads the engine's live status on every call, never a cached value.
 */
package ping

import state.VpnState

object PingGate {
    /** Pings would go through the tunnel while connected, so they are skipped then. */
    fun shouldSkip(): Boolean = VpnState.isConnected()
}
