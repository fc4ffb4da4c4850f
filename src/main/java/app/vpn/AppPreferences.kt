/*
 * Gives typed access to one private SharedPreferences file named after the package plus
 * "_preferences", opened lazily through App.instance on first use. Key constants decoded from
 * StringTable are computed once when the object initialises. Every getter reads the file on each
 * call, so a value written with apply() is seen by the next read.
 */
package app.vpn

import android.content.Context
import android.content.SharedPreferences
import base.App
import com.fast.vpn.android.empower.data.models.Server
import strings.StringTable
import java.util.HashSet

object AppPreferences {
    val KEY_ORIGINAL_IP: String = StringTable.decode(7894752425701472537L)
    val KEY_O: String = StringTable.decode(7894751802931214617L)

    /**
     * App.instance is read only on the first access of preferences, not when the object itself
     * initialises.
     */
    private val lazyPreferences: Lazy<SharedPreferences> =
        lazy<SharedPreferences> {
            val context = App.instance
            context.getSharedPreferences(
                context.packageName + "_preferences",
                Context.MODE_PRIVATE
            )
        }

    val preferences: SharedPreferences
        get() = lazyPreferences.value

    /**
     * The KEY_AD_UNIT_ID and KEY_FALLBACK_AD_UNIT_ID fields are declared further down. This works
     * because these getters run on each access, after the object is initialised.
     */
    val adUnitId: String
        get() = preferences.getString(KEY_AD_UNIT_ID, StringTable.decode(7894752722054215961L))
            ?: StringTable.decode(7894752717759248665L)

    val fallbackAdUnitId: String
        get() = preferences.getString(KEY_FALLBACK_AD_UNIT_ID, StringTable.decode(7894752687694477593L))
            ?: StringTable.decode(7894752683399510297L)

    /**
     * Falls back to an empty HashSet when no set has been stored under KEY_ID_SET.
     */
    fun getIdSet(): HashSet<String> {
        val serversId = preferences.getStringSet(KEY_ID_SET, HashSet<String>())
        return serversId as HashSet<String>
    }

    fun saveIdSet(serversId: HashSet<String>) {
        preferences.edit().putStringSet(KEY_ID_SET, serversId).apply()
    }

    /**
     * Each of these three getters returns the string under its own decoded key, or that getter's
     * decoded default when the key is absent; NotificationHelper passes getStoredStringThree to
     * CountryUtils.countryLabel.
     */
    fun getStoredStringOne(): String? {
        return preferences.getString(
            StringTable.decode(7894753246040226073L),
            StringTable.decode(7894753203090553113L)
        )
    }

    fun getStoredStringTwo(): String? {
        return preferences.getString(
            StringTable.decode(7894753392069114137L),
            StringTable.decode(7894753336234539289L)
        )
    }

    fun getStoredStringThree(): String? {
        return preferences.getString(
            StringTable.decode(7894753301874800921L),
            StringTable.decode(7894753280399964441L)
        )
    }

    /**
     * Returns 5 when the decoded key has never been written.
     */
    fun getRetryCount(): Int {
        return preferences.getInt(StringTable.decode(7894753031291861273L), 5)
    }

    /**
     * Both strings go into one editor and are applied together: serverName under KEY_SERVER and
     * city under KEY_SERVER_NAME.
     */
    fun saveServer(serverName: String, city: String) {
        preferences.edit()
            .putString(KEY_SERVER, serverName)
            .putString(KEY_SERVER_NAME, city)
            .apply()
    }

    val KEY_J: String = StringTable.decode(7894752185183303961L)

    /**
     * This is declared below the adUnitId getter that uses it. A property initialiser placed above
     * this line that read it would see null, since object properties initialise from top to
     * bottom.
     */
    val KEY_AD_UNIT_ID: String = StringTable.decode(7894752116463827225L)

    val KEY_L: String = StringTable.decode(7894752052039317785L)

    val KEY_SERVER: String = StringTable.decode(7894752348392061209L)

    val KEY_FALLBACK_AD_UNIT_ID: String = StringTable.decode(7894751974729906457L)

    val KEY_ID_SET: String = StringTable.decode(7894752576025327897L)

    val KEY_N: String = StringTable.decode(7894751871650691353L)

    val KEY_E: String = StringTable.decode(7894752503010883865L)

    val KEY_C: String = StringTable.decode(7894752636154870041L)

    val KEY_G: String = StringTable.decode(7894752374161864985L)

    val KEY_SERVER_NAME: String = StringTable.decode(7894752266787682585L)

    val KEY_B: String = StringTable.decode(7894752679104543001L)

    const val launchedKey = "launched"

    /** The server the next connect uses; the Auto entry's id until one is chosen. */
    var selectedServerId: Int
        get() = preferences.getInt("selected_server_id", Server.AUTO_ID)
        set(value) = preferences.edit().putInt("selected_server_id", value).apply()

    /**
     * "default" is the value LanguageHelper.getLanguageName shows as the default_mode label, and
     * the value ThemeHelper.applyTheme sends to its fallback branch.
     */
    fun getLanguage(): String? = preferences.getString("lang", "default")

    fun getDisplayMode(): String? = preferences.getString("display_mode", "default")

    fun getAutoMode(): String? = preferences.getString("auto_mode", "fastest")

    fun getReconnectRetries(): Int = preferences.getInt("reconnect_retries", 5)
}
