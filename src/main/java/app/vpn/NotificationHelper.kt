/*
 * Supplies the title, status text and icon for the connection notification, and posts message and
 * persistent notifications. Title and status are chosen from the ordinal of a gd.b status, with a
 * null Server treated as connecting or preparing. The connected and connecting texts label the
 * server through CountryUtils and AppPreferences.getStoredStringThree. showNotification posts or
 * cancels a persistent notification with the fixed id 6, depending on a stored switch.
 */
package app.vpn

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.fast.vpn.android.empower.R
import com.fast.vpn.android.empower.data.models.Server
import strings.StringTable
import util.CountryUtils
import java.util.Locale

class NotificationHelper {
    companion object {
        /**
         * FLAG_IMMUTABLE exists from API 23, so earlier versions get only FLAG_UPDATE_CURRENT,
         * which lets a repost replace the extras of a matching PendingIntent.
         */
        val PENDING_INTENT_FLAGS: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT


        fun getNotificationTitle(context: Context, status: gd.b, server: Server?): String? {
            // Without a server the title is the connecting text, whatever the status.
            if (server == null) {
                return context.getString(R.string.state_connecting)
            }
            // status ordinal 1 is the connected state, 6 the disconnected one
            when (status.ordinal) {
                1 -> {
                    val serverName = CountryUtils.countryLabel(
                        AppPreferences.getStoredStringThree(),
                        server.countryCode
                    )
                    return context.getString(R.string.connected_to, serverName)
                }

                6 -> return context.getString(R.string.state_disconnected)
                else -> return context.getString(R.string.state_connecting)
            }
        }

        fun getStatusText(
            context: Context,
            status: gd.b,
            server: Server?,
            duration: Long
        ): String? {
            if (server == null) {
                return context.getString(R.string.preparing_to_connect)
            }
            // status ordinal 0 is preparing, 1 connected, 6 disconnected
            when (status.ordinal) {
                0 -> return context.getString(R.string.preparing_to_connect)
                1 -> {
                    // A zero duration shows you_safe instead of a 00:00:00 time.
                    if (duration == 0L) {
                        return context.getString(R.string.you_safe)
                    } else {
                        // Example: 3,725,000 ms gives dur 3725, s 5, m 2 and h 1, shown as
                        // 01:02:05. Hours do not wrap, so 90,000,000 ms shows 25:00:00.
                        val dur = duration / 1000
                        val s = dur % 60
                        val m = (dur / 60) % 60
                        val h = (dur / 3600)
                        return context.getString(
                            R.string.disconnect_in,
                            String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s)
                        )
                    }
                }

                6 -> return context.getString(R.string.persistent_notif_text)
                else -> return context.getString(
                    R.string.connecting_to,
                    CountryUtils.countryLabel(AppPreferences.getStoredStringThree(), server.countryCode)
                )
            }
        }

        fun getServerIcon(context: Context, server: Server?): Int {
            if (server == null) {
                return 0
            }
            var drawableId = CountryUtils.flagResId(context, server.countryCode)
            // A missing flag falls back to the app icon, so 0 is returned only for a null server.
            if (drawableId == 0) drawableId = R.drawable.app_icon

            return drawableId
        }

        /** Posts a received push message on the "messages" channel, under its row id. */
        fun create(context: Context, title: String, body: String, id: Long) {
            val notification = NotificationCompat.Builder(context, "messages")
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.ic_baseline_notifications_24)
                .setAutoCancel(true)
                .build()
            // id.toInt() keeps the low 32 bits, so a row id above Int.MAX_VALUE wraps, and an id
            // of 6 would share the persistent notification's slot.
            NotificationManagerCompat.from(context).notify(id.toInt(), notification)
        }

        fun showNotification(context: Context, clazz: Class<*>) {
            val preferences = AppPreferences.preferences
            // The switch defaults to on; turning it off cancels notification 6, so an earlier post
            // disappears.
            val enabled = preferences.getBoolean(StringTable.decode(7894753181615716633L), true)
            if (!enabled) {
                NotificationManagerCompat.from(context).cancel(6)
                return
            }

            val builder = NotificationCompat.Builder(context, "persistent_notif")
            // Request code 0 with FLAG_UPDATE_CURRENT makes reposts for the same clazz update one
            // PendingIntent rather than add another.
            val resultPendingIntent =
                PendingIntent.getActivity(
                    context,
                    0,
                    Intent(context, clazz),
                    PENDING_INTENT_FLAGS
                )
            builder.setContentTitle(context.getString(R.string.persistent_notif_title))
            builder.setContentText(context.getString(R.string.persistent_notif_text))
            builder.setSmallIcon(R.drawable.ic_baseline_notifications_24)
            builder.setContentIntent(resultPendingIntent)
            // Ongoing keeps the user from swiping it away, and id 6 makes each call replace the
            // previous post.
            builder.setOngoing(true)
            NotificationManagerCompat.from(context).notify(6, builder.build());
        }
    }
}
