/*
 * Shows the server list. onViewCreated wires a lazily built ServersAdapter to the RecyclerView,
 * then fetches the servers on an IO thread and hands them to ServersListUpdater back on the main
 * thread. A failed or non-2xx request leaves the list as it was.
 */
package app.allowedapps

import adapters.ServersAdapter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import api.ApiFactory
import app.base.BaseFragment
import com.fast.vpn.android.empower.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logging

/** The server list: loads the servers from the API; a tap selects one (ServerSelectHandler). */
class ServersFragment : BaseFragment<ServersFragment.Views>() {
    override val screenName = "ServersFragment"
    /**
     * Built on first read, which needs an attached context; onViewCreated is the first reader.
     */
    val adapter by lazy { ServersAdapter(requireContext(), ServerSelectHandler(this)) }

    /** The arguments: the connected server, if any. */
    val connectedBundle: Bundle? get() = arguments

    /**
     * The optional views are nullable, but serversList and loadingServers are non-null. Kotlin's
     * null check therefore throws during construction if the layout lacks them.
     */
    class Views(private val root: View) : ViewBinding {
        val flagImage: ImageView? = root.findViewById(R.id.flag_image)
        val locationName: TextView? = root.findViewById(R.id.location_name)
        val cityName: TextView? = root.findViewById(R.id.city_name)
        val serversList: RecyclerView = root.findViewById(R.id.servers_list)
        val loadingServers: View = root.findViewById(R.id.loading_servers)

        override fun getRoot() = root
    }

    override fun getTitleResId() = R.string.servers

    override fun createBinding() = Views(layoutInflater.inflate(R.layout.fragment_servers, null, false))

    fun loadDrawable(id: Int): Drawable? = ContextCompat.getDrawable(requireContext(), id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.serversList.layoutManager = LinearLayoutManager(requireContext())
        binding.serversList.adapter = adapter
        val api = ApiFactory.getService(requireContext())
        CoroutineScope(Dispatchers.Main).launch {
            // Exceptions from the call become null after logging; a non-2xx response also yields a
            // null body.
            val servers = try {
                withContext(Dispatchers.IO) { api.getServers().body() }
            } catch (e: Exception) {
                Logging.logError(e, "Servers not loaded")
                null
            }
            // The coroutine is not tied to the view, so the result is dropped if the fragment has
            // lost its view in the meantime.
            if (servers != null && isAttachedToUi()) ServersListUpdater(this@ServersFragment, servers).update()
        }
    }
}
