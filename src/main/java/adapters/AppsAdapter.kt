/*
 * Shows apps as a searchable list of switches and records which ones are switched off. update
 * replaces both lists and recounts the active apps. The filter rebuilds the on-screen list from
 * the full one by matching names. Each switch tap flips the app's isActive, moves its package into
 * or out of the id set stored in AppPreferences, and reports the new active count to the listener.
 * Both lists hold the same Application objects, so a toggle made while filtered also shows in the
 * full list.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.fast.vpn.android.empower.data.models.Application

import bindings.ItemAppsUsingBinding

import holders.BaseViewHolder

import app.vpn.AppPreferences

import java.util.ArrayList

/**
 * allApps is the full list used for filtering and apps is the list on screen. activeCount is
 * counted from the list in update, then moves by one per switch tap.
 */
class AppsAdapter(@JvmField val listener: CountListener) : RecyclerView.Adapter<AppsAdapter.AppViewHolder>(), Filterable {
    @JvmField
    var activeCount = 0
    /**
     * Set to true on any switch tap and never reset inside this class.
     */
    var changed = false
    @JvmField
    var apps = ArrayList<Application>()
    @JvmField
    var allApps = ArrayList<Application>()

    /** Shows a newly loaded list: both lists and the active count start from it. */
    fun update(list: List<Application>) {
        allApps = ArrayList(list)
        apps = ArrayList(list)
        activeCount = list.count { it.isActive }
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return filter
    }

    private val filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            // The query is lowercased and trimmed, so "  NOT " matches an app named "Notes"; an
            // empty query keeps every app.
            val query = constraint.toString().lowercase().trim()
            val filtered = if (query.isEmpty()) allApps else ArrayList<Application>().also {
                for (application in allApps) {
                    if (application.name.lowercase().contains(query))
                        it.add(application)
                }
            }

            return FilterResults().apply {
                values = filtered
            }
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // After update, apps and allApps are separate lists, so clearing apps here leaves the
            // source of the results intact.
            apps.clear()
            apps.addAll(results.values as List<Application>)
            notifyDataSetChanged()
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AppViewHolder {
        return AppViewHolder(parent)
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val app = apps[position]
        holder.binding.icon.setImageDrawable(app.icon)
        holder.binding.activate.text = app.name
        // The switch reacts to clicks, not check changes, so setting isChecked during binding does
        // not run the save logic in onClick.
        holder.binding.activate.isChecked = app.isActive
    }

    override fun getItemCount(): Int {
        return apps.size
    }

    inner class AppViewHolder(parent: ViewGroup) :
        BaseViewHolder<ItemAppsUsingBinding>(
            ItemAppsUsingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ),
        View.OnClickListener {

        init {
            binding.activate.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The stored set holds packages of apps that are switched off. Checking a switch
            // removes the package and unchecking adds it, and this copy is written back below.
            val idList = HashSet(AppPreferences.getIdSet())
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val application = apps[position]
            if ((v as SwitchCompat).isChecked) {
                application.isActive = true
                idList.remove(application.packageName)
                // With activeCount 5, this reports 6, and the else branch would report 4.
                listener.onCountChanged(++activeCount)
            } else {
                application.isActive = false
                idList.add(application.packageName)
                listener.onCountChanged(--activeCount)
            }
            changed = true
            AppPreferences.saveIdSet(idList)
            notifyItemChanged(position)
        }
    }

    interface CountListener {
        fun onCountChanged(apps: Int)
    }
}
