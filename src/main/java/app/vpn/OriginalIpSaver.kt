/*
 * Fetches an IP setting from the API and stores its value under AppPreferences.KEY_ORIGINAL_IP. An
 * unsuccessful response or missing body leaves the stored value alone, while any exception writes
 * null, which removes the key.
 */
package app.vpn

import android.content.Context
import api.ApiFactory
import com.fast.vpn.android.empower.data.models.Setting

object OriginalIpSaver {
    suspend fun saveOriginalIp(context: Context) {
        try {
            val api = ApiFactory.getService(context)
            val response = api.getIpSetting()
            val setting: Setting? = response.body()
            if (response.isSuccessful && setting != null) {
                AppPreferences.preferences.edit().putString(AppPreferences.KEY_ORIGINAL_IP, setting.value).apply()
            }
        } catch (_: Exception) {
            AppPreferences.preferences.edit().putString(AppPreferences.KEY_ORIGINAL_IP, null).apply()
        }
    }
}
