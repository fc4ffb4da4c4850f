/*
 * Maps a theme name to AppCompat's default night mode: "light" forces it off and "dark" forces it
 * on. Anything else, including null or "default", follows the system on Android 10 and later, or
 * battery saver before that. THEME_MODES pairs each name with its label resource in insertion
 * order.
 */
package app.vpn

import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.fast.vpn.android.empower.R

class ThemeHelper {
    companion object {
        val THEME_MODES: LinkedHashMap<String?, Int?> = LinkedHashMap<String?, Int?>()

        fun applyTheme(theme: String?) {
            if (theme == "light") {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            } else if (theme == "dark") {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
                }
            }
        }

        /**
         * Runs after THEME_MODES is created, since companion initialisers execute in declaration
         * order.
         */
        init {
            THEME_MODES.put("default", R.string.default_mode)
            THEME_MODES.put("dark", R.string.dark)
            THEME_MODES.put("light", R.string.light)
        }
    }
}
