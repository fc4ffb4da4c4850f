/*
 * Writes info and error lines to the Android log under one fixed tag.
 */
package logging

import android.util.Log

object Logging {
    fun log(message: String) {
        Log.i("EmpowerVPN", message)
    }

    fun logError(e: Throwable, message: String = "") {
        Log.e("EmpowerVPN", message, e)
    }
}
