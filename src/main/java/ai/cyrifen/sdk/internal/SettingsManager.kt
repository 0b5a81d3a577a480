/*
 * Keeps the SDK's server settings. init must run first: it keeps the application context and opens
 * PreferenceStore, and the other methods rely on both. fetchSettings asks the server
 * asynchronously on OkHttp's threads; a readable answer is stored as raw JSON, which getSettings
 * parses anew on each call, and it also plans the hourly dispatch job. scheduleSettingsUpdate
 * plans the daily refresh. Both jobs need a network connection.
 */
package ai.cyrifen.sdk.internal

import ai.cyrifen.sdk.core.CyrifenSettingsWorker
import ai.cyrifen.sdk.core.DispatchWorker
import ai.cyrifen.sdk.core.SdkSettings
import ai.cyrifen.sdk.storage.PreferenceStore
import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Fetches the SDK's settings from its server (the address in the system property [BASE_URL_SETTING]),
 * keeps the latest ones and plans their daily refresh. Once settings are had, the stored locations are
 * dispatched every hour.
 */
object SettingsManager {
    const val BASE_URL_SETTING = "cyrifen.baseUrl"
    /**
     * Used when the system property is unset; baseUrl strips its trailing slash.
     */
    private const val DEFAULT_BASE_URL = "https://sdk.cyrifen.example/"
    private const val KEY_SETTINGS = "settings.json"
    private val client = OkHttpClient()
    /**
     * Set by init. scheduleSettingsUpdate and scheduleDispatch throw NullPointerException through
     * context!! when init has not run.
     */
    private var context: Context? = null
    /**
     * Only the latest fetch is held, so stop reaches that one; an earlier fetch still running is
     * not cancelled.
     */
    private var call: Call? = null

    fun interface SettingsCallback {
        fun onSettingsFetched(success: Boolean)
    }

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
        PreferenceStore.init(context)
    }

    /** The latest settings fetched, or null when none were had yet. */
    @JvmStatic
    fun getSettings(): SdkSettings? = PreferenceStore.getString(KEY_SETTINGS, null)?.let {
        try {
            Gson().fromJson(it, SdkSettings::class.java)
        } catch (e: JsonParseException) {
            SdkLog.log("JSON_ERROR", "Stored settings can't be read: ${e.message}")
            null
        }
    }

    @JvmStatic
    fun scheduleSettingsUpdate() {
        val request = PeriodicWorkRequest.Builder(CyrifenSettingsWorker::class.java, 1, TimeUnit.DAYS)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // KEEP leaves an already planned job as it is, with its own period and constraints. A
        // changed period here therefore does not reach installs that have the job planned.
        WorkManager.getInstance(context!!).enqueueUniquePeriodicWork(CyrifenSettingsWorker.TAG, ExistingPeriodicWorkPolicy.KEEP, request)
        SdkLog.log("SDK_FLOW", "Planned daily settings update")
    }

    /** The SDK server's address, without a trailing slash. */
    @JvmStatic
    fun baseUrl(): String = System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL)!!.trimEnd('/')

    @JvmStatic
    fun fetchSettings(callback: SettingsCallback) {
        // Without init the app parameter is empty rather than the call failing.
        val request = Request.Builder().url("${baseUrl()}/settings?app=${context?.packageName.orEmpty()}").build()
        call = client.newCall(request).also {
            it.enqueue(object : Callback {
                // Also runs when stop cancels the call, so the callback then hears false.
                override fun onFailure(call: Call, e: IOException) {
                    SdkLog.log("WARNING", "Settings could not be fetched: ${e.message}")
                    callback.onSettingsFetched(false)
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response on every path. A non-2xx code leaves body null,
                    // which ends in the failure branch below with that code logged.
                    val body = response.use { r -> if (r.isSuccessful) r.body?.string() else null }
                    val settings = body?.let { json ->
                        try {
                            Gson().fromJson(json, SdkSettings::class.java)
                        } catch (e: JsonParseException) {
                            SdkLog.log("JSON_ERROR", "Settings can't be read: ${e.message}")
                            null
                        }
                    }
                    // Gson also gives null for a body holding only JSON null. Every failure leaves
                    // the stored settings unchanged.
                    if (settings == null) {
                        SdkLog.log("WARNING", "No settings in the answer (HTTP ${response.code})")
                        return callback.onSettingsFetched(false)
                    }
                    // The raw body is stored, not a re-serialised object, so getSettings reads
                    // exactly what the server sent.
                    PreferenceStore.setString(KEY_SETTINGS, body)
                    // Planned only on success, so no dispatch job exists before the first settings
                    // are stored. Later successful fetches leave it as planned, because of KEEP.
                    scheduleDispatch()
                    SdkLog.log("SDK_FLOW", "Settings updated: ${settings.endpoints?.size ?: 0} endpoints")
                    callback.onSettingsFetched(true)
                }
            })
        }
    }

    /** Cancels a fetch that is under way; its callback reports failure. */
    @JvmStatic
    fun stop() {
        call?.cancel()
    }

    private fun scheduleDispatch() {
        val request = PeriodicWorkRequest.Builder(DispatchWorker::class.java, 1, TimeUnit.HOURS)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(context!!).enqueueUniquePeriodicWork(DispatchWorker.TAG, ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
