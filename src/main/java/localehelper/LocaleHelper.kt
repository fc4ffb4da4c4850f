/*
 * Stores a locale choice in shared preferences and applies it in one of two ways: in place on a
 * context's resources, or by building a new configured context at attach time.
 */
package localehelper

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Applies the chosen locale; SettingsFragment stores it in this class's preferences file. */
object LocaleHelper {
    fun applyLocale(context: Context, locale: Locale) {
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }

    fun storedLocale(context: Context): Locale? {
        val prefs = context.getSharedPreferences(LocaleHelper::class.java.name, Context.MODE_PRIVATE)
        // No stored language means no choice, so wrap returns its context unchanged. A missing
        // country becomes an empty string, so language de alone gives Locale de.
        val language = prefs.getString("Locale.Helper.Selected.Language", null) ?: return null
        return Locale(language, prefs.getString("Locale.Helper.Selected.Country", "")!!)
    }

    /** The context for attachBaseContext: the stored locale applied, or the context unchanged. */
    fun wrap(base: Context): Context {
        val locale = storedLocale(base) ?: return base
        // wrap also sets the JVM default locale, so formatting that reads the default follows the
        // choice.
        Locale.setDefault(locale)
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        return base.createConfigurationContext(config)
    }

    /** The locale an activity shows. */
    class Delegate(var locale: Locale = Locale.getDefault())
}
