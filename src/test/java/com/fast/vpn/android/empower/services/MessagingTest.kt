/*
 * Drives the Messaging service with hand-built FCM messages and checks three effects: a posted
 * notification, a row in AppDB's notifications table, and a local broadcast counted in casts. A
 * complete message must give all three. A data-only message, a message without a body and a token
 * change must post and store nothing, give two broadcasts between them, and log only Token
 * changed.
 */
package com.fast.vpn.android.empower.services

import android.app.NotificationManager
import android.content.*
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fast.vpn.android.empower.data.db.AppDB
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog
import testing.Host

@RunWith(RobolectricTestRunner::class)
class MessagingTest {
    /**
     * JUnit builds a new instance per test, so the service, the receiver and casts all start fresh
     * each time.
     */
    private val svc = Robolectric.buildService(Messaging::class.java).create().get()
    private val nm = Shadows.shadowOf(svc.getSystemService(NotificationManager::class.java))
    private var casts = 0
    private fun logs() = ShadowLog.getLogsForTag("EmpowerVPN").map { it.msg }

    init {
        LocalBroadcastManager.getInstance(svc).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { casts++ }
        }, IntentFilter("messaging_notification_action"))
    }

    /**
     * Pairs the arguments as key, value; the gcm.n. keys form FCM's notification part, and gcm.n.e
     * set to 1 marks that part as present.
     */
    private fun send(vararg kv: String) = svc.onMessageReceived(RemoteMessage(Bundle().apply {
        for (i in kv.indices step 2) putString(kv[i], kv[i + 1])
    }))

    private fun rows(t: String) = AppDB.getInstance(svc).openHelper.readableDatabase
        .query("SELECT body, receiveTime FROM notifications WHERE title = ?", arrayOf(t))

    @Test
    fun messageStoredPostedBroadcast() {
        val t0 = System.currentTimeMillis()
        send("gcm.n.e", "1", "gcm.n.title", "t1", "gcm.n.body", "b1")
        Host.idleUntil { logs().isNotEmpty() && casts == 1 }
        val x = nm.allNotifications.single().extras
        assertEquals("t1b1", x.getString("android.title") + x.getString("android.text"))
        // moveToFirst is needed before a column can be read, and the time check passes when
        // receiveTime is at or after t0.
        assertEquals(listOf(1, "b1", true), rows("t1").use { it.moveToFirst(); listOf(it.count, it.getString(0), it.getLong(1) >= t0) })
    }

    @Test
    fun incompleteMessagesOnlyBroadcast() {
        send("k", "v")
        send("gcm.n.e", "1", "gcm.n.title", "t2")
        svc.onNewToken("tok")
        Host.idleUntil { casts == 2 }
        assertEquals(0, nm.allNotifications.size)
        rows("t2").use { assertEquals(0, it.count) }
        assertEquals(listOf("Token changed"), logs())
    }
}
