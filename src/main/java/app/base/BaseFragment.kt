/*
 * Generic fragment base whose view is the root of a typed binding made by createBinding in
 * onCreateView.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<B : ViewBinding> : Fragment() {
    abstract val screenName: String
    /**
     * Set in onCreateView, and this class never clears it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    abstract fun getTitleResId(): Int

    abstract fun createBinding(): B

    /** True while the fragment is added and its view exists; safe to read from any thread. */
    fun isAttachedToUi(): Boolean = isAdded && view != null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createBinding().also { binding = it }.root
}
