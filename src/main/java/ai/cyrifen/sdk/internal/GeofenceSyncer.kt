package ai.cyrifen.sdk.internal

import ai.cyrifen.sdk.callbacks.CompletionCallback
import ai.cyrifen.sdk.storage.PreferenceStore
import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/** Fetches the geofences that the SDK's server watches for this app, and keeps the latest ones. */
object GeofenceSyncer {
    private const val KEY_GEOFENCES = "geofences.json"
    private val client = OkHttpClient()
    @JvmStatic
    fun init(context: Context) {
        PreferenceStore.init(context)
    }

    /** The geofences of the last successful sync (empty before the first). */
    @JvmStatic
    fun getGeofences(): List<GeofenceEvent> = PreferenceStore.getString(KEY_GEOFENCES, null)?.let { parse(it) }.orEmpty()

    /** Fetches the geofences on the calling thread; the stored ones stay when the fetch fails. */
    @JvmStatic
    fun syncGeofences(context: Context, callback: CompletionCallback, periodic: Boolean) {
        val request = Request.Builder().url("${SettingsManager.baseUrl()}/geofences?app=${context.packageName}").build()
        val body = try {
            client.newCall(request).execute().use { if (it.isSuccessful) it.body?.string() else null }
        } catch (e: IOException) {
            SdkLog.log("WARNING", "Geofences could not be fetched: ${e.message}")
            null
        }
        val geofences = body?.let { parse(it) }
        if (geofences == null) return callback.onCompleted(false)
        PreferenceStore.setString(KEY_GEOFENCES, body)
        SdkLog.log("SDK_FLOW", "Synced ${geofences.size} geofences${if (periodic) " (periodic)" else ""}")
        callback.onCompleted(true)
    }

    private fun parse(json: String): List<GeofenceEvent>? = try {
        Gson().fromJson(json, Array<GeofenceEvent>::class.java)?.toList()
    } catch (e: JsonParseException) {
        SdkLog.log("JSON_ERROR", "Geofences can't be read: ${e.message}")
        null
    }
}
