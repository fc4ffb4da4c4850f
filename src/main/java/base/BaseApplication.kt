/*
 * Application base that, after App records the instance, creates three notification channels and
 * applies the stored display mode.
 */
package base

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import app.vpn.AppPreferences
import app.vpn.ThemeHelper

/** Registers the notification channels and applies the stored display mode. */
open class BaseApplication<T>(
    val mainActivityClass: Class<T>,
    val firstFlag: Boolean,
    val secondFlag: Boolean
) : App() {
    override fun onCreate() {
        super.onCreate()
        // Channels exist only from API 26, so older systems skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NotificationManager::class.java)
            // Each id is also its visible name, and all three share low importance.
            for (id in listOf("persistent_notif", "messages", "vpn_service")) {
                manager.createNotificationChannel(NotificationChannel(id, id, NotificationManager.IMPORTANCE_LOW))
            }
        }
        ThemeHelper.applyTheme(AppPreferences.getDisplayMode())
    }
}
