/*
 * Holds the selectable language codes and turns a code into a display label: null, blank or
 * "default" map to the default_mode string resource.
 */
package app.vpn

import android.content.Context
import com.fast.vpn.android.empower.R
import java.util.Arrays
import java.util.Locale

class LanguageHelper {
    companion object {
        val LANGUAGES: ArrayList<String?> = ArrayList<String?>(
            Arrays.asList<String?>(
                "default",
                "en",
                "ar",
                "fr",
                "de",
                "fa",
                "ru",
                "tk",
                "zh",
                "tr",
                "lt"
            )
        )

        fun getLanguageName(context: Context, code: String?): String? {
            if (code == null || code.isBlank() || code == "default") {
                return context.getString(R.string.default_mode)
            }
            // The locale names itself, so "de" gives "Deutsch" rather than "German".
            val loc = Locale(code)
            return loc.getDisplayLanguage(loc)
        }
    }
}
