/*
 * Chooses an init config and uses it to build the tracking manager. Construction launches an io
 * coroutine that may clear the cache. It then runs a completion callback either at once, when
 * SHIPPED is given, or after the first process onStart and a fetch bounded by a timeout. The
 * callback creates the tracking SDK and reports SdkIsInitialised on main. Consent setters pass
 * straight to the shared consent manager.
 */
package be.pellatix.tracking.config

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.support.AppSetInfo
import be.pellatix.tracking.base.model.TrackingConsent
import be.pellatix.tracking.base.model.TrackingResponse
import app.tracking.consent.TrackingConsentManager
import app.dispatchers.AppDispatchers
import app.flags.BuildFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import net.pellatix.privacy.privacygate.consentprovider.ConsentProvider
import app.tracking2.TrackingManager
import app.tracking2.TrackingResponseListener

class InitConfigHandler internal constructor(
    private val context: Context,
    private val platform: Platform,
    private val environment: Environment,
    private val apiKey: String,
    private val responseListener: TrackingResponseListener? = null,
    private val initialisationOptions: List<InitialisationOption>,
    private val initConfigConnectionManager: InitConfigConnectionManager = InitConfigConnectionManager.create(
        json
    ),
    private val initConfigTimeout: Long = DEFAULT_TIMEOUT_MS,
    private val dispatchers: AppDispatchers = AppDispatchers,
    private val scope: CoroutineScope = MainScope(),
    private val initConfigCache: InitConfigCache = InitConfigCache(
        context,
        platform,
        responseListener,
        json
    ),
    private val featureFlagFactory: FeatureFlags.Factory = FeatureFlags.Factory,
    private val trackingSDKFactory: TrackingManager.Factory = TrackingManager,
    private val processLifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle,
    private val appSetIdProvider: AppSetInfo = AppSetInfo(context),
    private val consentManager: TrackingConsentManager = TrackingConsentManager(responseListener)
) {

    companion object {
        /**
         * Assigned at the end of init, so the most recently constructed handler replaces any
         * earlier one.
         */
        var INSTANCE: InitConfigHandler? = null
        /**
         * Bounds the wait in fetchConfig, in milliseconds.
         */
        private const val DEFAULT_TIMEOUT_MS = 5000L
        /**
         * Shared by the default connection manager and cache, and tolerates unknown keys and loose
         * syntax.
         */
        private val json = Json {
            ignoreUnknownKeys = true
            isLenient = true
        }
    }

    /**
     * Set only by fetchConfig. It stays null when the fetch times out or returns no config.
     */
    private var fetchedInitConfig: InitConfig? = null
    private val shippedInitConfig: InitConfig? by lazy { initConfigCache.readShippedConfig() }
    private val cachedInitConfig: InitConfig? by lazy { initConfigCache.readFromCache() }

    // Shipped config when forced, otherwise fetched, then cached, then shipped as fallback
    private val usedInitConfig: InitConfig? by lazy {
        // The result is frozen at first access. If it is read before fetchConfig stores a result,
        // the fetched config is ignored for the life of this handler.
        when {
            initialisationOptions.contains(InitialisationOption.SHIPPED) -> shippedInitConfig
            fetchedInitConfig != null -> fetchedInitConfig
            cachedInitConfig != null -> cachedInitConfig
            else -> shippedInitConfig
        }
    }

    /**
     * Created on first access, normally from the init callback. That access also resolves
     * usedInitConfig.
     */
    internal val trackingSDK: TrackingManager by lazy {
        trackingSDKFactory.create(
            context,
            createTrackingConfigs(usedInitConfig),
            responseListener,
            appSetIdProvider,
            consentManager
        )
    }

    init {
        scope.launch(dispatchers.io) {
            // Runs in the same coroutine before the callback is built, so the cache is cleared
            // before the callback can read it.
            if (initialisationOptions.contains(InitialisationOption.CLEAR_CACHE)) {
                initConfigCache.clearCache()
            }
            val callback: () -> Unit = {
                // Accessing the lazy property creates the tracking SDK
                scope.launch(dispatchers.io) { trackingSDK }
                scope.launch(dispatchers.main) {
                    responseListener?.onResponse(
                        TrackingResponse.Info.SdkIsInitialised(
                            initConfig = usedInitConfig.toString().takeIf { BuildFlags.isDebug() } ?: ""
                        )
                    )
                }
            }
            // SHIPPED skips both the network fetch and the wait for the app to start.
            if (initialisationOptions.contains(InitialisationOption.SHIPPED)) {
                callback()
            } else {
                registerOnStartApp(onConfigFetched = callback)
            }
        }
        INSTANCE = this
    }

    private fun createTrackingConfigs(initConfig: InitConfig?): List<TrackingConfig> {
        val sources = mutableListOf<TrackingConfig>()
        // Snowplow is added only when the flag is enabled and the config has a snowplow section. A
        // null config yields an empty list.
        if (featureFlagFactory.create(initConfig).snowplowEnabled) {
            initConfig?.snowplow?.let { snowplowConfig ->
                sources.add(TrackingConfig.Snowplow(snowplowConfig))
            }
        }
        return sources
    }

    private suspend fun fetchConfig(onConfigFetched: () -> Unit) {
        // The deferred is a child of scope, not of this coroutine. A timeout therefore ends only
        // the wait, while the request keeps running and its result is discarded.
        val pendingResponse = scope.async(dispatchers.io) {
            initConfigConnectionManager.fetchConfig(context, platform, environment, apiKey)
        }
        val connectionAsynchronousResponse = withTimeoutOrNull(initConfigTimeout) {
            pendingResponse.await()
        }

        // On timeout both the field and the cache write are skipped. The callback still runs, and
        // the choice falls back to cache or shipped.
        fetchedInitConfig = connectionAsynchronousResponse?.initConfig
        connectionAsynchronousResponse?.let { initConfigCache.putInCache(context, it) }
        onConfigFetched()
    }

    private fun registerOnStartApp(onConfigFetched: () -> Unit) {
        // Lifecycle observers must be added on the main thread. If the process is already started,
        // onStart is delivered right after adding.
        scope.launch(dispatchers.main) {
            processLifecycle.addObserver(
                object : DefaultLifecycleObserver {
                    override fun onStart(owner: LifecycleOwner) {
                        // Removes itself first, so one handler fetches at most once, even if the
                        // app starts again.
                        processLifecycle.removeObserver(this)
                        scope.launch(dispatchers.io) {
                            fetchConfig(onConfigFetched = onConfigFetched)
                        }
                    }
                }
            )
        }
    }

    fun setConsent(trackingConsent: TrackingConsent) {
        consentManager.setTrackingConsent(trackingConsent)
    }

    fun setConsent(consentProvider: ConsentProvider) {
        consentManager.setConsentProvider(consentProvider)
    }
}
