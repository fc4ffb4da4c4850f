/*
 * status is read from the engine on each access; connected means ordinal 1.
 */
package state

import gd.VpnEngine

object VpnState {
    /** The engine's current connection status. */
    val status: gd.b get() = VpnEngine.getStatus()

    @JvmStatic
    fun isConnected(): Boolean = status.ordinal == 1
}
