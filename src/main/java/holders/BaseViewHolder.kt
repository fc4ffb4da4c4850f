/*
 * Keeps the item's binding; context and resources are read from the item view on every access, not
 * cached.
 */
package holders

import android.content.Context
import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BaseViewHolder<B : ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root) {
    val context: Context get() = itemView.context
    val resources: Resources get() = itemView.resources
}
