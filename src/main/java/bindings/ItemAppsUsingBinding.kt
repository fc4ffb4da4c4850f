/*
 * Row binding for the app list: the companion inflates item_apps_using and looks up the icon and
 * the switch.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import com.fast.vpn.android.empower.R

class ItemAppsUsingBinding(private val root: View, val icon: ImageView, val activate: SwitchCompat) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * With attach true and a parent, inflate returns the parent, so the lookups and the root
         * use the parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            inflater.inflate(R.layout.item_apps_using, parent, attach)
                .let { ItemAppsUsingBinding(it, it.findViewById(R.id.icon), it.findViewById(R.id.activate)) }
    }
}
