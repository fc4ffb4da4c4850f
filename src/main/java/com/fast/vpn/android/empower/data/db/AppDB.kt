package com.fast.vpn.android.empower.data.db

import android.content.Context

import dao.ProfileDao
import dao.ServerDao

import k1.c0
import k1.e0_2

abstract class AppDB : e0_2() {
    abstract fun serverDao(): ServerDao
    abstract fun profileDao(): ProfileDao

    companion object {
        @Volatile
        private var instance: AppDB? = null

        /**
         * Double-checked locking: the volatile read skips the lock once built, and the second read
         * inside the lock keeps two threads from each building a database.
         */
        fun getInstance(context: Context): AppDB {
            var instanceTmp = instance
            if (instanceTmp == null) {
                synchronized(this) {
                    instanceTmp = instance
                    if (instanceTmp == null) {
                        // The application context keeps the singleton from holding on to an
                        // Activity.
                        val appDatabase = c0.a(
                            context.applicationContext,
                            AppDB::class.java,
                            "servers"
                        )
                        appDatabase.i = false
                        appDatabase.j = true
                        val build = appDatabase.b() as AppDB
                        instance = build
                        instanceTmp = build
                    }
                }
            }
            return instanceTmp!!
        }
    }
}
