/*
 * Receives push messages. When a message carries a notification with both a title and a body, it
 * saves a Notification row on the IO dispatcher, shows a system notification using the returned
 * row id, and logs it. A local broadcast goes out after every received message, whether or not it
 * had a notification.
 */
package com.fast.vpn.android.empower.services

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fast.vpn.android.empower.data.db.AppDB
import com.fast.vpn.android.empower.data.models.Notification
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logging
import app.vpn.NotificationHelper

class Messaging : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Data-only messages, or notifications missing a title or body, skip storage and display.
        remoteMessage.notification?.let { notification ->
            notification.title?.let { title ->
                notification.body?.let { body ->
                    CoroutineScope(Dispatchers.IO).launch {
                        val appDatabase = AppDB.getInstance(this@Messaging)
                        val serverDao = appDatabase.serverDao()
                        // insert returns the new row id, which the shown notification then
                        // carries.
                        val id = serverDao.insert(
                            Notification().apply {
                                this.setTitle(title)
                                this.setBody(body)
                                this.setReceiveTime(System.currentTimeMillis())
                            }
                        )
                        title.apply {
                            body.apply {
                                NotificationHelper.create(this@Messaging, title, body, id)
                            }
                        }

                        Logging.log("Notification received. id=" + id)
                    }
                }
            }
        }
        // Sent right after the coroutine is launched, so a receiver can get it before the row is
        // inserted.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("messaging_notification_action"))
    }

    override fun onNewToken(token: String) {
        // The new token is only logged here, not stored or sent.
        Logging.log("Token changed")
    }
}
