/*
 * Main screen host: the drawer menu swaps ServersFragment, AllowedAppsFragment and
 * SettingsFragment into fragment_container, with MainFragment as the root screen. onCreate also
 * sends a consent request whose success and error handlers share one AdsLoadLambda. It then checks
 * for app updates, saves the original IP in the background and posts a notification.
 */
package com.fast.vpn.android.empower.activities

import android.content.Context
import android.os.Bundle
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import app.allowedapps.AllowedAppsFragment
import app.allowedapps.MainFragment
import app.allowedapps.ServersFragment
import app.allowedapps.SettingsFragment
import app.ui.listeners.ObservableHandler
import app.ui.listeners.ServerClickListener
import app.vpn.AdsLoadLambda
import app.vpn.NotificationHelper
import app.vpn.OriginalIpSaver
import base.BaseActivity
import binding.ActivityMainBinding
import com.fast.vpn.android.empower.R
import com.fast.vpn.android.empower.helpers.AdsManager
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import localehelper.LocaleHelper
import support.ConsentErrorHandler
import support.ConsentPromptLoader

class MainActivity : BaseActivity<ActivityMainBinding>() {
    val localeDelegate = LocaleHelper.Delegate()

    /** The Play app-update manager; a test may set the library's fake one before the activity starts. */
    var updateManager: AppUpdateManager? = null
        get() = field ?: AppUpdateManagerFactory.create(this).also { field = it }

    override fun createBinding() = ActivityMainBinding.inflate(layoutInflater)

    override fun attachBaseContext(newBase: Context) {
        // Every resource lookup of this activity goes through the context that LocaleHelper.wrap
        // returns.
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must run first, because BaseActivity creates binding there.
        super.onCreate(savedInstanceState)
        binding.menuButton.setOnClickListener(ServerClickListener(this, 0))
        binding.menuServers.setOnClickListener { showFragment(ServersFragment(), true) }
        binding.menuAllowedApps.setOnClickListener { showFragment(AllowedAppsFragment(), true) }
        binding.menuSettings.setOnClickListener { showFragment(SettingsFragment(), true) }
        // Only on first creation, since the fragment manager restores the shown fragment; home is
        // not put on the back stack, unlike the menu screens.
        if (savedInstanceState == null) showFragment(MainFragment(), false)

        val adsManager = AdsManager.instance
        val consentInformation = UserMessagingPlatform.getConsentInformation(this)
        val callback = AdsLoadLambda(adsManager, this)
        // The success path and the error handler both receive the same AdsLoadLambda.
        consentInformation.requestConsentInfoUpdate(
            this,
            ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build(),
            ConsentPromptLoader(consentInformation, adsManager, this, callback),
            ConsentErrorHandler(adsManager, callback)
        )
        // The getter creates and caches the manager on first read, so this !! cannot fail.
        updateManager!!.appUpdateInfo.addOnSuccessListener(ObservableHandler(this))
        // Runs on an IO-dispatcher thread so saveOriginalIp stays off the main thread.
        CoroutineScope(Dispatchers.IO).launch { OriginalIpSaver.saveOriginalIp(this@MainActivity) }
        NotificationHelper.showNotification(this, MainActivity::class.java)
    }

    fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment)
        if (addToBackStack) transaction.addToBackStack(null)
        // The drawer is closed after every swap, including the home screen shown from onCreate.
        transaction.commit()
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    /** Shows the home screen with the chosen server; refresh is false when it is already shown for it. */
    fun refreshHomeFragment(bundle: Bundle, refresh: Boolean) {
        // With refresh false and MainFragment already shown, nothing changes. With refresh true, a
        // new MainFragment replaces it and reads the bundle in onViewCreated.
        if (!refresh && supportFragmentManager.findFragmentById(R.id.fragment_container) is MainFragment) return
        showFragment(MainFragment().apply { arguments = bundle }, false)
    }
}
