/*
 * Robolectric helpers that do the system's work in tests. A created service's binder is registered
 * for its class so that bind calls reach it. Recorded service starts are taken from the
 * application's queue by action. The main looper is run in short real-time passes until a test
 * condition holds. The visible view tree is rendered as indented text for string comparisons.
 */
package testing

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** Plays the Android host's part in tests: services, looper, and what a screen shows. */
object Host {
    /** Binds every bindService call for this service's class to the given (already created) service. */
    fun <S : Service> serve(controller: ServiceController<S>): S {
        val service = controller.get()
        // The binder comes from an empty Intent and is then returned for every bind, whatever
        // Intent the app passes.
        val binder = service.onBind(android.content.Intent())
        shadowOf(RuntimeEnvironment.getApplication())
            .setComponentNameAndServiceForBindService(ComponentName(service, service.javaClass), binder)
        return service
    }

    /** The next service start with this action (binds show up as starts too). */
    fun started(action: String): android.content.Intent {
        while (true) {
            // The queue is consumed, so intents with other actions are dropped for good, and an
            // empty queue fails with no <action>.
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService ?: error("no $action")
            if (intent.action == action) return intent
        }
    }

    /** Runs the main looper (and waits on background work) until the condition holds. */
    fun idleUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** The visible views of a screen with their texts, one per line. */
    fun dump(activity: Activity): String = StringBuilder().also { dump(activity.window.decorView, it, 0) }.toString()

    private fun dump(view: View, out: StringBuilder, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        // NO_ID and other non-positive ids get no name, and an id without a resource entry throws,
        // which runCatching turns into none.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        // Views with neither a name nor text print nothing, but their children still indent by
        // tree depth; a text two levels below the decor view prints four spaces before TextView.
        if (id != null || view is TextView) {
            out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
            if (id != null) out.append(" #").append(id)
            if (view is TextView) out.append(" \"").append(view.text).append('"')
            out.append('\n')
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), out, depth + 1)
    }
}
