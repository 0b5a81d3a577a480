/*
 * Keeps a Config in private shared preferences under a fixed file name and key. sync starts a
 * background coroutine that downloads remote JSON and caches it, while getConfig reads the cache
 * and falls back to the bundled default. The two share configDeferred: when an API key is present,
 * reading blocks until the latest sync finishes, so calling sync and then getConfig returns the
 * downloaded config once it is stored. Exceptions while executing the request or caching are
 * logged, and the stored config stays as it was.
 */
package melsadex.config

import android.content.Context
import android.text.TextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import melsadex.network.ApiKeyProvider
import melsadex.network.NetworkCall
import melsadex.network.NetworkClient
import melsadex.network.NetworkFactory
import melsadex.utils.CoroutineDispatchers
import melsadex.utils.HttpUrls
import tv.melsadex.sdk.utils.logger.MelsadexLog
import tv.melsadex.sdk.utils.remoteConfig.model.Config

object MelsadexConfigManager {
    private const val CONFIG_FILE = "MelsadexConfigFile"
    private const val CONFIG_KEY = "Config"
    private var remoteConfigService: NetworkClient? = null
    private var remoteConfigClient: NetworkCall? = null
    private var configDeferred: Deferred<Unit>? = null

    /**
     * When nothing is stored, the bundled default is passed through Config.b and cacheConfigJson,
     * so later calls read it from preferences.
     */
    fun getConfig(context: Context): Config {
        val savedConfig = loadConfigFromPrefs(context)
        return if (savedConfig != null) {
            savedConfig
        } else {
            val config = DefaultConfigLoader.loadDefaultConfig(context) // Fallback
            cacheConfigJson(context, Config.b(config))
            config
        }
    }

    /**
     * A null context does nothing. Each call replaces configDeferred, so readers only wait for the
     * most recent sync.
     */
    fun sync(context: Context?) {
        if (context == null) return

        configDeferred = CoroutineScope(CoroutineDispatchers.background()).async {
            val httpFactory = NetworkFactory()
            remoteConfigService = httpFactory.createClient()

            val requestBuilder = httpFactory.createRequestBuilder()
            val url = "https://cdn.melsadex.tv/media/sdk/1.0.3/remote_config_v5.json"

            // Without a builder or client, the coroutine ends with nothing cached and the deferred
            // completes normally.
            if (requestBuilder == null || remoteConfigService == null) {
                return@async
            }
            val remoteConfigRequest = requestBuilder.url(HttpUrls.parse(url)).build()
            val call = remoteConfigService?.newCall(remoteConfigRequest)
            remoteConfigClient = call

            // Exceptions from executing the call or from caching the body are logged with the URL
            // and are not rethrown.
            try {
                val response = call?.execute()
                if (response == null || response.isSuccessful()) {
                    val responseBody = response?.body()
                    val configJson = responseBody?.string()
                    cacheConfigJson(context, configJson)
                    responseBody?.close()
                } else {
                    response.body().close()
                }
            } catch (e: Exception) {
                MelsadexLog.w("ConfigManager", "Could not load remote config: $e  at $url")
            }
        }
    }

    /**
     * Null or empty JSON is ignored, so a failed or blank download keeps the previous config.
     */
    private fun cacheConfigJson(context: Context, jsonData: String?) {
        if (TextUtils.isEmpty(jsonData)) return
        val config = Config.c(jsonData!!)
        saveConfigToPrefs(context, config)
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk later, so a read that
     * follows sees the new value.
     */
    private fun saveConfigToPrefs(context: Context?, config: Config?) {
        if (context == null) return
        val prefs = context.getSharedPreferences(CONFIG_FILE, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        val serialized = Config.b(config)
        editor.putString(CONFIG_KEY, serialized)
        editor.apply()
    }

    /**
     * With a non-blank API key, this blocks the calling thread until a pending sync finishes.
     * Returns null when no config has been stored yet.
     */
    private fun loadConfigFromPrefs(context: Context): Config? {
        val apiKey = ApiKeyProvider.apiKey()
        if (!apiKey.isNullOrBlank()) {
            // Wait for a pending remote sync before reading the stored config
            runBlocking {
                configDeferred?.await()
            }
        }

        val prefs = context.getSharedPreferences(CONFIG_FILE, Context.MODE_PRIVATE)
        val serialized = prefs.getString(CONFIG_KEY, null)
        return if (serialized != null) {
            Config.c(serialized)
        } else {
            null
        }
    }

}
