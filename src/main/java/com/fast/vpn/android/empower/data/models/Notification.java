/*
 * Room entity for the notifications table, one row per stored message.
 */
package com.fast.vpn.android.empower.data.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A received push message. */
@Entity(tableName = "notifications")
public class Notification {
    /**
     * If left at 0 before insert, Room assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String title;
    public String body;
    public long receiveTime;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }
}
