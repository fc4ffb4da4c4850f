/*
 * Row binding for the server list, holding the flag, title and options views of one inflated
 * item_server row.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.fast.vpn.android.empower.R

class ItemServerBinding(private val root: View, val flag: ImageView, val title: TextView, val options: View) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * With attach true and a parent, inflate returns the parent, which then becomes the root
         * and the search scope.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            inflater.inflate(R.layout.item_server, parent, attach).let {
                ItemServerBinding(it, it.findViewById(R.id.flag), it.findViewById(R.id.title), it.findViewById(R.id.options))
            }
    }
}
