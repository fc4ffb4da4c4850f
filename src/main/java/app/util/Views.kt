/*
 * Two helpers that remove a view from layout or show it again.
 */
package app.util

import android.view.View

fun hide(view: View) {
    view.visibility = View.GONE
}

fun show(view: View) {
    view.visibility = View.VISIBLE
}
