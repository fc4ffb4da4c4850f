/*
 * Every field has a default, so the JVM also gets a no-argument constructor for Room and Gson.
 * getFlagDrawable and getLocationName turn a server into UI values, and the companion supplies the
 * auto entry and its mode lists.
 */
package com.fast.vpn.android.empower.data.models

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.vpn.AppPreferences
import com.fast.vpn.android.empower.R
import util.CountryUtils
import java.io.Serializable

/** A VPN server as the API sends it (Gson) and the database keeps it (Room). */
@Entity(tableName = "servers")
data class Server(
    @PrimaryKey var id: Int = 0,
    var ip: String = "",
    var port: Int = 0,
    var protocol: String = "udp",
    var useFile: Boolean = false,
    var profileName: String = "",
    var countryCode: String = "",
    var city: String = "",
    var ping: Long = 0,
    /** Seconds of free connection; 0 or less means no limit. */
    var freeConnectDuration: Long = 0,
    var isAuto: Boolean = false
) : Serializable {

    /** The country's flag, or the placeholder when there is none. */
    fun getFlagDrawable(context: Context, placeholder: Drawable): Drawable {
        val id = CountryUtils.flagResId(context, countryCode)
        // A zero resource id means no flag; a null drawable also falls back to the placeholder.
        return if (id == 0) placeholder else ContextCompat.getDrawable(context, id) ?: placeholder
    }

    /**
     * The country label comes from the stored value and countryCode; auto servers ignore
     * countryCode.
     */
    fun getLocationName(context: Context): String =
        if (isAuto) context.getString(R.string.auto)
        else CountryUtils.countryLabel(AppPreferences.getStoredStringThree(), countryCode)

    companion object {
        const val AUTO_ID = 0
        private val AUTO_MODES = arrayOf("fastest", "random")

        fun auto() = Server(id = AUTO_ID, isAuto = true)

        fun getAutoModeEntries(context: Context): Array<CharSequence> =
            arrayOf(context.getString(R.string.fastest), context.getString(R.string.random))

        // Values and entries must stay in the same order, since getAutoModeString maps one to the
        // other by index.
        fun getAutoModeValues(): Array<CharSequence> = arrayOf<CharSequence>(*AUTO_MODES)

        // An unknown or null mode gives index -1, clamped to 0: null shows the fastest label, and
        // random shows the second.
        fun getAutoModeString(context: Context, mode: String?): String =
            getAutoModeEntries(context)[maxOf(AUTO_MODES.indexOf(mode), 0)].toString()
    }
}
