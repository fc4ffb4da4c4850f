/*
 * Country names come from Locale's display data. The flag lookup lowercases with the root locale,
 * so US gives flag_us whatever the device language, and a missing drawable gives 0.
 */
package util

import android.content.Context
import java.util.Locale

object CountryUtils {
    /** The country's name for the code, in the given language. */
    fun countryLabel(lang: String?, code: String): String =
        Locale("", code).getDisplayCountry(if (lang == null) Locale.getDefault() else Locale(lang))

    /** The drawable flag_<code>, or 0 when the app has none. */
    fun flagResId(context: Context, code: String): Int =
        context.resources.getIdentifier("flag_" + code.lowercase(Locale.ROOT), "drawable", context.packageName)
}
