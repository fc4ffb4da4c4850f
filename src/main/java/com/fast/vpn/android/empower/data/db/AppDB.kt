/*
 * Room database over the Server and Notification tables, exposing ServerDao and ProfileDao and
 * stored under the name "servers". One shared instance is built lazily by getInstance, using
 * double-checked locking on the companion object.
 */
package com.fast.vpn.android.empower.data.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.fast.vpn.android.empower.data.models.Notification
import com.fast.vpn.android.empower.data.models.Server
import dao.ProfileDao
import dao.ServerDao

@Database(entities = [Server::class, Notification::class], version = 1, exportSchema = false)
abstract class AppDB : RoomDatabase() {
    abstract fun serverDao(): ServerDao
    abstract fun profileDao(): ProfileDao

    companion object {
        @Volatile
        private var instance: AppDB? = null

        fun getInstance(context: Context): AppDB {
            var instanceTmp = instance
            if (instanceTmp == null) {
                synchronized(this) {
                    // Reading again inside the lock stops two threads that both saw null from each
                    // building a database.
                    instanceTmp = instance
                    if (instanceTmp == null) {
                        // Using applicationContext keeps the shared database from holding on to an
                        // activity or service context.
                        val appDatabase = Room.databaseBuilder(
                            context.applicationContext,
                            AppDB::class.java,
                            "servers"
                        )
                        // A version change with no migration drops and recreates the tables,
                        // losing stored rows. Queries are also allowed on the main thread.
                        appDatabase.fallbackToDestructiveMigration()
                        appDatabase.allowMainThreadQueries()
                        val build = appDatabase.build()
                        instance = build
                        instanceTmp = build
                    }
                }
            }
            return instanceTmp!!
        }
    }
}
