/*
 * Builds the intro screen's view binding by hand and attaches click listeners to two of its views.
 * createBinding inflates fragment_intro and looks up the required views one at a time, in nested
 * order. It returns an IntroBinding only when all four required views are found, and throws
 * otherwise. onViewCreated reads that binding back through requireBinding, so a binding must
 * already exist before it runs.
 */
package app.allowedapps

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ui.listeners.IntroRatingListener
import base.BaseFragment
import com.fast.vpn.android.empower.R
import databinding.IntroBinding

class IntroFragment : BaseFragment() {
    companion object {
        const val defaultValue = 0
    }


    val tagName = "IntroFragment"
    override fun getScreenTag(): String {
        return tagName
    }

    override fun getLayoutResId(): Int {

        return 0
    }

    /** Inflates fragment_intro and binds its views; a missing required view throws. */
    override fun createBinding(): ViewBinding {
        val view = requireActivity().layoutInflater.inflate(R.layout.fragment_intro, null, false)
        // missingId is set before each required lookup, so a failed check leaves it naming that
        // view. For example, if agree_label exists but app_info does not, it holds R.id.app_info
        // when the nested ifs fall through.
        var missingId = R.id.agree_label
        val agreeLabel: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.agree_label)
        if (agreeLabel != null) {
            missingId = R.id.app_info
            val appInfo: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.app_info)
            if (appInfo != null) {
                // close, guideline_middle and the privacy and terms views are optional: a null
                // result is passed on into IntroBinding instead of failing.
                val close: AppCompatButton? = ViewBindings.findChildViewById(view, R.id.close)
                missingId = R.id.continueToApp
                val continueToApp: AppCompatButton? = ViewBindings.findChildViewById(view, R.id.continueToApp)
                if (continueToApp != null) {
                    val guidelineMiddle: Guideline? = ViewBindings.findChildViewById(view, R.id.guideline_middle)
                    missingId = R.id.logo
                    val logo: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.logo)
                    if (logo != null) {
                        val privacyInnerLayout: LinearLayout? =
                            ViewBindings.findChildViewById(view, R.id.privacyInnerLayout)
                        val privacyLayout: CardView? = ViewBindings.findChildViewById(view, R.id.privacyLayout)
                        val termsInnerLayout: LinearLayout? =
                            ViewBindings.findChildViewById(view, R.id.termsInnerLayout)
                        val termsLayout: CardView? = ViewBindings.findChildViewById(view, R.id.termsLayout)
                        // The inflated root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        return IntroBinding(
                            view as ConstraintLayout, agreeLabel, appInfo, close, continueToApp,
                            guidelineMiddle, logo, privacyInnerLayout, privacyLayout, termsInnerLayout, termsLayout
                        )
                    }
                }
            }
        }
        // Reached only when one of agree_label, app_info, continueToApp or logo was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * agreeLabel and continueToApp each get their own IntroRatingListener, built with the same
     * arguments (this, 1).
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireBinding() as IntroBinding).agreeLabel.setOnClickListener(IntroRatingListener(this, 1))
        (requireBinding() as IntroBinding).continueToApp.setOnClickListener(IntroRatingListener(this, 1))


    }
}
