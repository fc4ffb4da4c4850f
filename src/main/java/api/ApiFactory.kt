/*
 * Declares the backend's three GET endpoints for Retrofit and builds a client. Calls return the
 * raw Response, so an error status gives a null body, not an exception.
 */
package api

import android.content.Context
import com.fast.vpn.android.empower.data.models.Server
import com.fast.vpn.android.empower.data.models.Setting
import config.AppConfig
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

interface ApiService {
    @GET("settings/ip")
    suspend fun getIpSetting(): Response<Setting>

    @GET("servers/{id}/config")
    suspend fun getProfileConfig(@Path("id") id: Int): Response<String>

    @GET("servers")
    suspend fun getServers(): Response<List<Server>>
}

object ApiFactory {
    /**
     * Scalars goes first because Retrofit tries converters in order, which keeps the String config
     * as plain text.
     */
    fun getService(context: Context): ApiService = Retrofit.Builder()
        .baseUrl(AppConfig.authDomain)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
