/*
 * Looks up the allowed-apps screen's views once, when the binding is built, and keeps them as
 * fields; inflate creates the layout and wraps it in a binding. The search field is found through
 * the nested SearchBar, inside the search_bar view rather than from the root.
 */
package com.fast.vpn.android.empower.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.fast.vpn.android.empower.R

class FragmentAllowedAppsBinding(private val root: View) : ViewBinding {
    val rvAppsList: RecyclerView = root.findViewById(R.id.rv_apps_list)
    val enableAll: View = root.findViewById(R.id.enable_all)
    val disableAll: View = root.findViewById(R.id.disable_all)
    /**
     * findViewById on the search_bar view searches only that view's subtree, so search_edit_text
     * must sit inside it.
     */
    val searchBar = SearchBar(root.findViewById(R.id.search_bar))
    val pbLoading: View = root.findViewById(R.id.pb_loading)
    val tvLoading: View = root.findViewById(R.id.tv_loading)
    val container: View = root.findViewById(R.id.container)
    val sActiveApps: TextView = root.findViewById(R.id.s_active_apps)

    override fun getRoot() = root

    class SearchBar(view: View) {
        val searchEditText: EditText = view.findViewById(R.id.search_edit_text)
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentAllowedAppsBinding(inflater.inflate(R.layout.fragment_allowed_apps, parent, attach))
    }
}
