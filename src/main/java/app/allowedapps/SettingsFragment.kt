/*
 * Builds the settings screen from an XML preference resource, fills its list preferences with
 * entries from helper objects, and keeps each summary in step with the stored value. Summaries are
 * set once in onCreatePreferences and refreshed in onSharedPreferenceChanged, which only hears
 * changes while the fragment is resumed. Some changes reach past this screen: display mode
 * reapplies the theme, the notification switch shows or cancels a notification, and a language
 * change stores the locale and recreates the host activity. Clicks on certain keys open system
 * settings or reset ad consent.
 */
package app.allowedapps

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.core.os.ConfigurationCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SeekBarPreference
import app.vpn.AppPreferences
import app.vpn.LanguageHelper
import app.vpn.NotificationHelper
import app.vpn.ThemeHelper
import base.BasePreferenceFragment
import com.fast.vpn.android.empower.R
import com.fast.vpn.android.empower.activities.MainActivity
import com.fast.vpn.android.empower.data.models.Server
import com.fast.vpn.android.empower.helpers.AdsManager
import androidx.core.app.NotificationManagerCompat
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.UserMessagingPlatform
import com.takisoft.preferencex.PreferenceCategory
import state.VpnState
import localehelper.LocaleHelper
import screens.TitledScreen
import strings.StringTable
import java.util.Locale

/**
 * The lazy fields run findPreference on first access, which must come after
 * setPreferencesFromResource has inflated the tree; a key missing from the XML gives null, and
 * every ?.apply below then skips its update.
 */
class SettingsFragment : BasePreferenceFragment(), TitledScreen, SharedPreferences.OnSharedPreferenceChangeListener {
    val displayModePref by lazy { findPreference<ListPreference>("display_mode") }
    val autoModePref by lazy { findPreference<ListPreference>("auto_mode") }
    private val reconnectTimeoutPref by lazy { findPreference<SeekBarPreference>("reconnect_timeout") }
    private val reconnectRetriesPref by lazy { findPreference<SeekBarPreference>("reconnect_retries") }

    override val titleResId: Int
        get() = R.string.settings
    override val screenTag: String = "PreferencesFragment"

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)

        // Summaries are filled here because the change listener is not yet registered and only
        // reacts to later edits.
        updateReconnectTimeoutSummary()
        updateReconnectRetriesSummary()

        // The cast assumes the host is MainActivity; any other host throws ClassCastException.
        val mainActivity = activity as MainActivity
        // the ads manager instance is obtained before the consent status is read
        AdsManager.instance

        // Both entries are shown for any consent status other than NOT_REQUIRED; otherwise they
        // keep whatever visibility the XML gives them.
        if (UserMessagingPlatform.getConsentInformation(mainActivity).consentStatus != ConsentStatus.NOT_REQUIRED) {
            findPreference<PreferenceCategory>("ads_category")?.isVisible = true
            findPreference<Preference>("reset_gdpr")?.isVisible = true
        }

        // Language preferences
        findPreference<ListPreference>("lang")?.apply {
            // Names and codes are built from the same LANGUAGES list in the same order, so the
            // name at position i belongs to the code at position i.
            entries = LanguageHelper.LANGUAGES.map { LanguageHelper.getLanguageName(requireContext(), it) }.toTypedArray()
            entryValues = LanguageHelper.LANGUAGES.toTypedArray()
            summary = getString(R.string.lang_summary, LanguageHelper.getLanguageName(requireContext(), AppPreferences.getLanguage()))
        }

        // Auto mode preferences
        autoModePref?.apply {
            entries = Server.getAutoModeEntries(requireContext())
            entryValues = Server.getAutoModeValues()
        }
        updateAutoModeSummary()

        // Display mode preferences
        displayModePref?.apply {
            // Each THEME_MODES value is a string resource id turned into text, and the !! throws
            // if one is null; the keys, in the map's iteration order, become the stored values.
            entries = ThemeHelper.THEME_MODES.map { getString(it.value!!) }.toTypedArray()
            entryValues = ThemeHelper.THEME_MODES.keys.toTypedArray()
        }
        // With no stored display mode the summary keeps its XML text.
        AppPreferences.getDisplayMode()?.let { updateDisplayModeSummary(it) }
    }

    override fun onSharedPreferenceChanged(sp: SharedPreferences, key: String) {
        when (key) {
            "auto_mode" -> updateAutoModeSummary()
            "display_mode" -> {
                // The same string, falling back to "default", drives both the summary and the
                // theme, so the two cannot disagree.
                val mode = sp.getString("display_mode", "default")
                updateDisplayModeSummary(mode)
                ThemeHelper.applyTheme(mode)
            }

            "persistent_notif" -> {
                if (sp.getBoolean("persistent_notif", true)) {
                    NotificationHelper.showNotification(requireContext(), MainActivity::class.java)
                } else {
                    val ctx = requireContext()
                    // Switching the notification off cancels id 6 only when VpnState reports no
                    // connection; while connected the notification stays.
                    if (!VpnState.isConnected()) NotificationManagerCompat.from(ctx).cancel(6)
                }
            }

            "lang" -> updateLocale(sp.getString("lang", "default"))
            "reconnect_timeout" -> updateReconnectTimeoutSummary()
            "reconnect_retries" -> updateReconnectRetriesSummary()
        }
    }

    fun updateReconnectTimeoutSummary() {
        reconnectTimeoutPref?.apply {
            // Reads the stored int straight from AppPreferences.preferences with a default of 8,
            // whereas the retries summary goes through a getter.
            summary = getString(
                R.string.reconnect_timeout_summary,
                AppPreferences.preferences.getInt(StringTable.decode(7894753108601272601L), 8)
            )
        }
    }

    fun updateReconnectRetriesSummary() {
        reconnectRetriesPref?.apply {
            summary = getString(
                R.string.reconnect_retries_summary,
                AppPreferences.getReconnectRetries()
            )
        }
    }

    fun updateAutoModeSummary() {
        autoModePref?.apply {
            summary = getString(R.string.auto_mode_summary, Server.getAutoModeString(requireContext(), AppPreferences.getAutoMode()))
        }
    }

    fun updateDisplayModeSummary(mode: String?) {
        displayModePref?.apply {
            // A mode not in THEME_MODES, null included, falls back to R.string.default_mode, so an
            // unknown value shows the default label.
            summary = getString(R.string.display_mode_summary, getString(ThemeHelper.THEME_MODES[mode] ?: R.string.default_mode))
        }
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            "go_to_vpn_settings" -> {
                activity?.let { ctx ->
                    try {
                        // A device without a VPN settings screen throws ActivityNotFoundException,
                        // which is caught and shown as a short toast.
                        ctx.startActivity(Intent("android.settings.VPN_SETTINGS"))
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(ctx, R.string.no_app_event, Toast.LENGTH_SHORT).show()
                    }
                }
                // Returning true marks the click as handled, so the base class does nothing more
                // with it.
                return true
            }

            "go_to_info_page_key" -> {
                activity?.let {
                    try {
                        // Opens this app's details page through a package: URI; if no activity
                        // handles it, the general app list is opened instead.
                        it.startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                            data = Uri.parse("package:" + it.packageName)
                        })
                    } catch (e: ActivityNotFoundException) {
                        it.startActivity(Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"))
                    }
                }
                return true
            }
            "reset_gdpr" -> {
                AdsManager.instance.resetConsent(activity as MainActivity)
                return true

            }
        }
        // Keys not matched above get the base class's default click handling.
        return super.onPreferenceTreeClick(preference)
    }

    private fun updateLocale(lang: String?) {
        val mainActivity = activity as MainActivity
        // Null, blank or "default" selects the system's first configured locale rather than the
        // app's current one; for example "de" gives Locale("de"), while "default" on a French
        // system gives French.
        val locale = if (!lang.isNullOrBlank() && lang != "default") Locale(lang) else ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]
        val delegate = mainActivity.localeDelegate
        val sharedPreferences = mainActivity.getSharedPreferences(LocaleHelper::class.java.name, Context.MODE_PRIVATE)
        // Language and country are stored in LocaleHelper's own preference file, then the locale
        // is set as JVM default, applied to the activity and its delegate; recreate comes last so
        // the rebuilt activity sees every one of these.
        sharedPreferences.edit().putString("Locale.Helper.Selected.Language", locale.language)
            .putString("Locale.Helper.Selected.Country", locale.country).apply()
        Locale.setDefault(locale)
        LocaleHelper.applyLocale(mainActivity, locale)
        delegate.locale = locale
        mainActivity.recreate()
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause keeps callbacks, which use requireContext
        // and getString, from running while the fragment is not resumed.
        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Returns screenTag.
     */
    override fun toString(): String = screenTag
}
