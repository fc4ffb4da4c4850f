package com.fast.vpn.android.empower

import android.widget.Toast

import strings.StringTable

import base.BaseApplication

import com.fast.vpn.android.empower.activities.MainActivity
import com.fast.vpn.android.empower.helpers.AdsManager
import com.google.android.gms.ads.MobileAds

import config.AppConfig

import app.vpn.AppPreferences

import sf.m_2

class Application : BaseApplication<MainActivity>(MainActivity::class.java, false, false) {

    override fun onCreate() {
        super.onCreate()
        // If any of these checks matches, the toast is shown and the exception then ends onCreate,
        // so no setup step below runs.
        if (m_2.o(AppConfig.authDomain) || m_2.n(
                AppConfig.authDomain, StringTable.get(7894803887999613209L), true
            ) || m_2.o(AppConfig.privacyPolicyDomain) || m_2.n(
                AppConfig.privacyPolicyDomain, StringTable.get(7894803832165038361L), true
            ) || m_2.o(AppConfig.authDomain) || m_2.n(
                AppConfig.authDomain, StringTable.get(7894803789215365401L), true
            ) || m_2.o(AppConfig.sponsorUrl) || m_2.n(
                AppConfig.sponsorUrl, StringTable.get(7894803729085823257L), true
            )
        ) {
            Toast.makeText(this, "App not configured", Toast.LENGTH_SHORT).show()
            throw RuntimeException("Config file is not set. Please follow tutorial before running app")
        }
        StringTable.get(7894758747893332249L)
        // apply() queues the write and returns without waiting for it to reach disk.
        AppPreferences.prefs.edit().putBoolean(AppPreferences.launchedKey, true).apply()
        val adsManager = AdsManager()
        MobileAds.a(this) {}
        StringTable.get(7894758782253070617L)
        // The instance is published last, after the preferences write and the MobileAds call.
        AdsManager.instance = adsManager
    }
}
