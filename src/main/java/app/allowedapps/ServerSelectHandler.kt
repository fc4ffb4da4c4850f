/*
 * Applies a chosen server to the screen. It stores the server's id as the selected server and
 * fills the fragment's flag, location and city views from it. It then passes the server to
 * MainActivity in a Bundle under "connected_server" to refresh the home screen. Each view is
 * null-checked before use.
 */
package app.allowedapps

import android.os.Bundle
import android.view.View
import app.vpn.AppPreferences
import com.fast.vpn.android.empower.R
import com.fast.vpn.android.empower.activities.MainActivity
import com.fast.vpn.android.empower.data.models.Server

class ServerSelectHandler(private val fragment: ServersFragment) : Function1<Server, Unit> {
    override fun invoke(server: Server) {
        AppPreferences.selectedServerId = server.id

        val flagImage = fragment.binding.flagImage
        if (flagImage != null) {
            // The flag is built on top of the loaded flash_icon drawable. If that load returns
            // null, null is set, which clears the image.
            val d = fragment.loadDrawable(R.drawable.flash_icon)?.let { server.getFlagDrawable(fragment.requireContext(), it) }
            flagImage.setImageDrawable(d)
        }
        val locationName = fragment.binding.locationName
        if (locationName != null) {
            locationName.text = server.getLocationName(fragment.requireContext())
        }
        val showCity = server.city
        // A blank city, whether empty or whitespace only, hides the view with GONE so it takes no
        // space.
        if (showCity.isBlank()) {
            val cityName = fragment.binding.cityName
            if (cityName != null) {
                cityName.visibility = View.GONE
            }
        } else {
            val cityName = fragment.binding.cityName
            if (cityName != null) {
                cityName.visibility = View.VISIBLE
                cityName.text = showCity
            }
        }

        // A missing bundle or entry yields null, so the refresh flag below is true unless
        // server.id is itself null.
        val connectedServer = fragment.connectedBundle?.get("connected_server") as Server?
        val bundle = Bundle().apply {
            putSerializable("connected_server", server)
        }
        // Second argument is true unless the selected server is the one already connected
        (fragment.activity as MainActivity?)?.refreshHomeFragment(
            bundle,
            connectedServer?.id != server.id
        )
    }
}
