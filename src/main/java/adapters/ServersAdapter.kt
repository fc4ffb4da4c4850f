/*
 * Lists servers as rows and hands the tapped server to the onServerClick callback. Each row shows
 * a flag built from the flash icon and a title. The title is the auto string for an auto server,
 * and otherwise the stored prefix followed by the country code. Callers fill the public servers
 * list directly.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fast.vpn.android.empower.R
import com.fast.vpn.android.empower.data.models.Server
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome

import bindings.ItemServerBinding

import holders.BaseViewHolder

import app.vpn.AppPreferences

class ServersAdapter(
    private val context: Context,
    private val onServerClick: (Server) -> Unit
) :
    RecyclerView.Adapter<ServersAdapter.ServerViewHolder>() {

    private var selected = 0
    val servers: ArrayList<Server> = ArrayList<Server>()

    /**
     * This is read once when the adapter is built, so a later change in AppPreferences does not
     * reach this adapter.
     */
    val prefix = AppPreferences.getStoredStringThree()

    // Builds the white server icon drawable; the result is not kept.
    init {
        IconicsDrawable(context, FontAwesome.Icon.faw_server).also {
            it.invalidateSelf()
            it.size(IconicsSize.dp(14))
            val color = ContextCompat.getColor(context, R.color.white)
            it.color(IconicsColor.colorInt(color))
            it.invalidateSelf()
            it.invalidateSelf()
        }
    }

    override fun getItemCount() = servers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerViewHolder {
        return ServerViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ServerViewHolder, position: Int) {
        val server = servers[position]
        // Returns false so the long press is not consumed; onViewRecycled clears this listener.
        holder.itemView.setOnLongClickListener {
                false
        }
        val flag = ContextCompat.getDrawable(holder.context, R.drawable.flash_icon)
        // If the flash icon cannot be loaded, the flag image is set to null.
        holder.binding.flag.setImageDrawable(flag?.let { server.getFlagDrawable(context, it) })
        if (server.isAuto) {
           holder.binding.title.text  = holder.resources.getString(R.string.auto)
        }else{
            // With prefix "EU-" and code "DE", the title reads "EU-DE".
            holder.binding.title.text = prefix + server.countryCode
            // Cases are checked in order. A server with no free duration is caught first, and a
            // ping of 0 or -1 (the failure value from PingServers) never reaches the 500 ms cases.
            when {
                server.freeConnectDuration <= 0 -> {
                }
                server.ping == 0L || server.ping == -1L -> {
                }
                server.ping <= 500 -> {
                }
                server.ping > 500 -> {
                }
                else -> {
                }
            }
        }

    }

    override fun onViewRecycled(holder: ServerViewHolder) {
        holder.itemView.setOnLongClickListener(null)
        super.onViewRecycled(holder)

    }

    inner class ServerViewHolder(parent: ViewGroup) :
        BaseViewHolder<ItemServerBinding>(
            ItemServerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {
        init {
            // The position is read at click time, so it follows rows that have moved since
            // binding.
            itemView.setOnClickListener {
                selected = bindingAdapterPosition
                onServerClick.invoke(servers[selected])
            }
            binding.options.setOnClickListener {
                val selected = bindingAdapterPosition
            }
        }
    }
}
