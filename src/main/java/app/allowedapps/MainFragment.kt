/*
 * Drives the home screen from the bound VPNService: onStart binds, onStop unbinds, and
 * updateStatus reads the service's active server and timer into the views. A UiTickerThread runs
 * from onResume to onPause. The action button either starts the service with the selected server
 * id or opens the disconnect screen.
 */
package app.allowedapps

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.ui.listeners.MainClickListener
import app.ui.listeners.NavigationClickListener
import app.ui.listeners.ServerClickListener
import app.vpn.AdsShowListener
import app.vpn.AppPreferences
import app.vpn.NotificationHelper
import base.BaseActivity
import base.BaseFragment
import binding.FragmentMainBinding
import com.fast.vpn.android.empower.R
import com.fast.vpn.android.empower.activities.Disconnect_Feature
import com.fast.vpn.android.empower.data.models.Server
import com.fast.vpn.android.empower.helpers.AdsManager
import com.fast.vpn.android.empower.services.VPNService
import state.VpnState
import tracking.EventTracker

/** The home screen: connect/disconnect, status and countdown, +30 min, the chosen server, the info panel. */
class MainFragment : BaseFragment() {
    @JvmField
    var vpnService: VPNService? = null

    @JvmField
    var eventTracker: EventTracker? = EventTracker()
    /**
     * Recreated on each onResume and interrupted on onPause, so at most one is started per resumed
     * period.
     */
    private var ticker: UiTickerThread? = null
    /**
     * Throws between onDestroyView and the next onCreateView, when the base class has cleared the
     * binding.
     */
    private val views get() = requireBinding() as FragmentMainBinding

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // Any binder other than VPNService.LocalBinder leaves vpnService null.
            vpnService = (binder as? VPNService.LocalBinder)?.vpnService
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            vpnService = null
        }
    }

    override fun getScreenTag() = "MainFragment"

    override fun getLayoutResId() = R.layout.fragment_main

    override fun createBinding(): ViewBinding = FragmentMainBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        views.menuButton.setOnClickListener(MainClickListener(requireActivity(), 0))
        views.serverButton.setOnClickListener(ServerClickListener(this, 2))
        views.actionButton.setOnClickListener(NavigationClickListener(this, 1))
        views.infoButton?.setOnClickListener(MainClickListener(this, 2))
        views.extendButton.setOnClickListener { extendTime() }
        // The server arrives as a Serializable argument under connected_server; without it the
        // flag and name keep their layout defaults.
        val server = arguments?.getSerializable("connected_server") as Server?
        if (server != null) {
            val placeholder = ContextCompat.getDrawable(requireContext(), R.drawable.flash_icon)!!
            views.serverFlag.setImageDrawable(server.getFlagDrawable(requireContext(), placeholder))
            views.serverName.text = server.getLocationName(requireContext())
        }
        updateStatus()
    }

    override fun onStart() {
        super.onStart()
        val intent = Intent(requireContext(), VPNService::class.java).setAction("start_service")
        // BIND_AUTO_CREATE starts the service if needed; onStop, the matching callback, releases
        // this binding.
        requireContext().bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    override fun onStop() {
        requireContext().unbindService(connection)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        ticker = UiTickerThread(this).also { it.start() }
    }

    override fun onPause() {
        ticker?.interrupt()
        super.onPause()
    }

    fun hideInfo() {
        views.infoPanel.content.visibility = View.GONE
        views.infoButton?.setImageResource(R.drawable.ic_info)
        views.infoButton?.contentDescription = getString(R.string.open_info_description)
    }

    /** Connected: opens the disconnect screen. Otherwise connects the chosen server, showing an interstitial if one is loaded. */
    fun onActionButtonClick() {
        val context = requireContext()
        // The connected case returns before tracking, so only connect attempts are logged.
        if (VpnState.isConnected()) {
            startActivity(Intent(context, Disconnect_Feature::class.java))
            return
        }
        eventTracker?.track(activity, "vpn", "connect", AppPreferences.selectedServerId.toString())
        val intent = Intent(context, VPNService::class.java).setAction("start_vpn")
        // The selected id travels as the selected_server_id extra of the start_vpn action.
        context.startService(intent.putExtra("selected_server_id", AppPreferences.selectedServerId))
        AdsManager.instance.interstitialAd?.show(requireActivity())
    }

    /** +30 min, through the rewarded ad when one is loaded. */
    private fun extendTime() {
        val action = TimerExtendAction(this)
        val ad = AdsManager.instance.rewardedAd
        // The cast happens before the ad check, so even the no-ad path needs the fragment attached
        // to a BaseActivity.
        val activity = parentActivity as BaseActivity<*>
        if (ad == null) return action()
        // The callback, which holds action, is set before show so it sees the ad's full-screen
        // events; the reward listener passed to show is empty.
        ad.fullScreenContentCallback = AdsShowListener(AdsManager.instance, activity, action)
        ad.show(activity) {}
    }

    fun updateStatus() {
        val context = requireContext()
        val status = VpnState.status
        // Both are null until the service is bound, which yields the disconnected text, an empty
        // timer and a hidden extend button.
        val server = vpnService?.activeServer
        val timer = vpnService?.countdownTimer
        if (server == null) {
            views.statusText.setText(R.string.state_disconnected)
            views.timerText.text = ""
        } else {
            views.statusText.text = NotificationHelper.getNotificationTitle(context, status, server)
            // A stopped or missing timer passes 0 as the time left.
            views.timerText.text = NotificationHelper.getStatusText(
                context, status, server, if (timer == null || timer.isStopped) 0 else timer.timeLeft
            )
        }
        // The label depends on the status enum's ordinal being 1, not on VpnState.isConnected.
        views.actionButton.setText(if (status.ordinal == 1) R.string.disconnect else R.string.connect)
        views.extendButton.visibility = if (timer != null && !timer.isStopped) View.VISIBLE else View.GONE
    }
}
