/*
 * Application entry point. On creation it stops startup unless the auth, privacy-policy and
 * sponsor settings in AppConfig are non-blank and do not contain the decoded values they are
 * checked against. It then records that the app has launched, creates an AdsManager, initializes
 * MobileAds and publishes the manager. MainActivity and two false flags are passed to
 * BaseApplication.
 */
package com.fast.vpn.android.empower

import android.widget.Toast

import strings.StringTable

import base.BaseApplication

import com.fast.vpn.android.empower.activities.MainActivity
import com.fast.vpn.android.empower.helpers.AdsManager
import com.google.android.gms.ads.MobileAds

import config.AppConfig

import app.vpn.AppPreferences

class Application : BaseApplication<MainActivity>(MainActivity::class.java, false, false) {

    override fun onCreate() {
        super.onCreate()
        // Each check ignores case. Any blank value, or any match, shows a short toast and then
        // throws a RuntimeException, so none of the launch or ads setup below runs.
        if (AppConfig.authDomain.isBlank() || AppConfig.authDomain.contains(
                StringTable.decode(7894803887999613209L), true
            ) || AppConfig.privacyPolicyDomain.isBlank() || AppConfig.privacyPolicyDomain.contains(
                StringTable.decode(7894803832165038361L), true
            ) || AppConfig.authDomain.isBlank() || AppConfig.authDomain.contains(
                StringTable.decode(7894803789215365401L), true
            ) || AppConfig.sponsorUrl.isBlank() || AppConfig.sponsorUrl.contains(
                StringTable.decode(7894803729085823257L), true
            )
        ) {
            Toast.makeText(this, "App not configured", Toast.LENGTH_SHORT).show()
            throw RuntimeException("Config file is not set. Please follow tutorial before running app")
        }
        StringTable.decode(7894758747893332249L)
        // apply() saves the launched flag in the background. Because it comes before the ads
        // setup, the flag is written even when ads setup is reached later.
        AppPreferences.preferences.edit().putBoolean(AppPreferences.launchedKey, true).apply()
        val adsManager = AdsManager()
        // The completion callback is empty, so nothing here waits for MobileAds to finish
        // initializing before AdsManager.instance is assigned.
        MobileAds.initialize(this) {}
        StringTable.decode(7894758782253070617L)
        AdsManager.instance = adsManager
    }
}
