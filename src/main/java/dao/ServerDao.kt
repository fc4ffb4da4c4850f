/*
 * Inserts a notification row and returns the new row id Room reports.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import com.fast.vpn.android.empower.data.models.Notification

@Dao
interface ServerDao {
    @Insert
    fun insert(notification: Notification): Long
}
