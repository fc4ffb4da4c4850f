/*
 * Publishes the application through a companion field set in onCreate; reading instance before
 * that throws.
 */
package base

import android.app.Application

/** Holds the running application, set in onCreate, for code that has no context of its own. */
open class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: App
    }
}
