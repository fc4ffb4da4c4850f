/*
 * Fragment base that holds its view binding only between onCreateView and onDestroyView, and its
 * host activity only between onAttach and onDetach.
 */
package base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

/** A screen whose view comes from createBinding; parentActivity is set while attached. */
abstract class BaseFragment : Fragment() {
    @JvmField
    var parentActivity: FragmentActivity? = null
    private var viewBinding: ViewBinding? = null

    abstract fun getScreenTag(): String

    abstract fun getLayoutResId(): Int

    abstract fun createBinding(): ViewBinding

    /**
     * Null outside the view's lifetime; code that may run late checks this instead of calling
     * requireBinding.
     */
    fun getBinding(): ViewBinding? = viewBinding

    /**
     * Throws a NullPointerException when called outside the view's lifetime.
     */
    fun requireBinding(): ViewBinding = viewBinding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentActivity = activity
    }

    override fun onDetach() {
        parentActivity = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createBinding().also { viewBinding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the old views are not held once destroyed.
        viewBinding = null
    }
}
