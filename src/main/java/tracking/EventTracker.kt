/*
 * track writes one info line, e.g. event ui/tap/go for those three strings.
 */
package tracking

import android.app.Activity
import logging.Logging

class EventTracker {
    fun track(activity: Activity?, category: String, action: String, label: String) {
        Logging.log("event $category/$action/$label")
    }
}
