package ai.cyrifen.sdk.internal

import ai.cyrifen.sdk.core.Endpoint
import ai.cyrifen.sdk.core.SdkStorage
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/** What one dispatch run shares between its endpoints: the locations read, by the time they were read from. */
class DispatchState {
    internal val locationsAfter = HashMap<Long, List<LocationRecord>>()
}

/** Each endpoint's dispatch progress (the time of the newest location it received), kept across runs. */
class DispatchPreferences private constructor(private val preferences: SharedPreferences) {
    fun getLong(key: String, defaultValue: Long) = preferences.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    companion object {
        @JvmStatic
        fun getInstance(context: Context) =
            DispatchPreferences(context.applicationContext.getSharedPreferences("cyrifen_dispatch", Context.MODE_PRIVATE))
    }
}

/** Sends the stored locations that an endpoint has not received yet, as a JSON array in one POST. */
class LocationDispatcher {
    private val client = OkHttpClient()

    /**
     * Returns the locations sent, in ascending time order (empty when there were none); throws
     * IOException when the endpoint doesn't take them. [purger] is left to the caller, which purges
     * once every endpoint has had its turn.
     */
    @Suppress("UNUSED_PARAMETER")
    fun dispatch(state: DispatchState, endpoint: Endpoint, lastDispatchTime: Long, purger: DataPurger, storage: SdkStorage?): List<LocationRecord> {
        val locations = state.locationsAfter.getOrPut(lastDispatchTime) { LocationDatabase(storage).locationsAfter(lastDispatchTime) }
        if (locations.isEmpty()) return locations
        val request = Request.Builder().url(endpoint.url)
            .post(Gson().toJson(locations).toRequestBody("application/json".toMediaType()))
            .build()
        client.newCall(request).execute().use {
            if (!it.isSuccessful) throw IOException("${endpoint.url} answered HTTP ${it.code}")
        }
        return locations
    }
}
