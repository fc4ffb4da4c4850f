/*
 * Holds the intro screen's views, handed in already found, with the ConstraintLayout as root.
 * Views typed as nullable may be absent, so callers must check them before use; the others are
 * always given.
 */
package databinding

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding

class IntroBinding(
    private val root: ConstraintLayout,
    val agreeLabel: AppCompatTextView,
    val appInfo: AppCompatTextView,
    val close: AppCompatButton?,
    val continueToApp: AppCompatButton,
    val guidelineMiddle: Guideline?,
    val logo: AppCompatImageView,
    val privacyInnerLayout: LinearLayout?,
    val privacyLayout: CardView?,
    val termsInnerLayout: LinearLayout?,
    val termsLayout: CardView?
) : ViewBinding {
    override fun getRoot() = root
}
