/*
 * Steps through three intro texts on one screen. showNextStep advances a counter, and showStep
 * redraws the text and button label and recomputes isLastStep.
 */
package app.allowedapps

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.ui.listeners.IntroNextClickListener
import base.BaseFragment
import com.fast.vpn.android.empower.R

/** The intro's steps, one text each; the next button on the last step opens the app. */
class IntroPageFragment : BaseFragment() {
    /**
     * Readable as a plain field from Java; recomputed by each showStep.
     */
    @JvmField
    var isLastStep = false
    /**
     * Index into steps; it is not saved, so a recreated fragment restarts at 0.
     */
    private var step = 0
    private val steps = intArrayOf(R.string.intro_step_1, R.string.intro_step_2, R.string.intro_step_3)

    override fun getScreenTag() = "IntroPageFragment"

    override fun getLayoutResId() = R.layout.fragment_intro_page

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(getLayoutResId(), null, false)
        return ViewBinding { view }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.next_button).setOnClickListener(IntroNextClickListener(this, 1))
        showStep()
    }

    /**
     * Call only while isLastStep is false: from step 2, step becomes 3 and steps[3] throws.
     */
    fun showNextStep() {
        step++
        showStep()
    }

    private fun showStep() {
        val view = requireView()
        view.findViewById<TextView>(R.id.step_text).setText(steps[step])
        // With three texts, step 2 is last and the button reads start.
        isLastStep = step == steps.size - 1
        view.findViewById<Button>(R.id.next_button).apply {
            isEnabled = true
            setText(if (isLastStep) R.string.start else R.string.next)
        }
    }
}
