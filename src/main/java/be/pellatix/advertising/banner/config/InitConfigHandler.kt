/*
 * Picks one ad init config from a remote fetch, a local cache or a bundled default, then uses it
 * to set up logging, tracking, fonts, header-bidding warm-up and the ad SDKs. The init block
 * starts the work on the IO dispatcher. It clears the cache if asked, then either applies the
 * bundled config at once (SHIPPED) or waits for the first process start to fetch the remote config
 * before applying it. The choice is made once, through the lazy activeConfig, and both applyConfig
 * and sdkConfig read it. Reading sdkConfig before the fetch finishes therefore fixes the result to
 * the cached or bundled config.
 */
package be.pellatix.advertising.banner.config

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.ImageLoader
import app.ads.Logger2
import app.ads2.Tracking
import app.advertising.AdTrackingEvent
import app.advertising.TrackingEventsManager
import app.advertising.init.AdvertisingEnvironment
import app.advertising.init.CacheClearMode
import app.advertising.init.DfpInitialisationConfig
import app.advertising.init.PrivivanInitialisationConfig
import app.coroutines.AppDispatchers
import be.pellatix.advertising.banner.privivan.model.NativeAdModel
import be.pellatix.advertising.banner.privivan.model.Product
import consent.AdConsentSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import leadform2.FontHelper
import performance.PerformanceEvent
import performance.PerformanceTracker
import sdk.SdkConfig

/**
 * Resolves and exposes Ad SDK configuration from up to three sources, with
 * fallback priority:
 *
 * 1. **Remote** – fetched through [InitConfigConnectionManager].
 * 2. **Cache** – previously fetched config kept by [InitConfigStore].
 * 3. **Bundle** – default config loaded by [InitConfigStore].
 *
 * Handles SDK and header-bidding initialization on a background thread.
 */
class InitConfigHandler internal constructor(
    private val context: Application,
    private val platform: Platform,
    private val environment: AdvertisingEnvironment,
    private val initialisationOptions: List<CacheClearMode>,
    private val imageLoader: ImageLoader?,
    private val sdkInitialized: (() -> Unit)? = null,
    performanceCallback: ((PerformanceEvent) -> Unit)? = null,
    trackingCallback: ((AdTrackingEvent) -> Unit)? = null,
    initConfigFetchTimeout: Long = 5_000L,
    private val initConfigConnectionManager: InitConfigConnectionManager =
        InitConfigConnectionManager.create(initConfigFetchTimeout, json),
    private val dispatchers: AppDispatchers = AppDispatchers,
    private val scope: CoroutineScope = MainScope(),
    private val headerBiddingWarmUp: HeaderBiddingDispatcher = HeaderBiddingDispatcher(),
    private val initConfigCache: InitConfigStore = InitConfigStore(context, platform, json),
    private val featureFlagFactory: FeatureFlags.FeatureFlagsFactory = FeatureFlags,
    private val processLifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle,
    private val performanceTracker: PerformanceTracker = PerformanceTracker(performanceCallback),
    private val trackingEventsManager: TrackingEventsManager = TrackingEventsManager(trackingCallback),
    private val fontHelper: FontHelper = FontHelper,
    private val sdksInitializer: SdksInitializer = SdksInitializer(),
    /** Receives the consent provider set through [applyConsent]. */
    private val consentsManager: AdConsentSettings = AdConsentSettings(),
) {
    // Written by fetchConfig on an IO thread. It stays null until a fetch returns a model, and
    // also when the fetch yields nothing.
    private var fetchedConfig: InitConfig? = null

    private val bundledConfig: InitConfig? by lazy {
        initConfigCache.loadDefaultConfig()
    }

    private val cachedConfig: InitConfig? by lazy {
        initConfigCache.loadCachedConfig()
    }

    // Resolved once, on first read. A later change to fetchedConfig is not seen here or in
    // anything derived from it.
    private val activeConfig: InitConfig? by lazy {
        resolveActiveConfig()
    }

    // Reading this forces activeConfig to resolve. Feature flags and every sub-config below come
    // from that single config.
    val sdkConfig: SdkConfig by lazy {
        val featureFlags = featureFlagFactory.fromInitConfig(activeConfig)
        buildSdkConfig(featureFlags)
    }

    private val privivanProducts: List<Product> by lazy {
        buildPrivivanProducts()
    }

    // Runs on construction and records ConfigLoading before any loading starts.
    init {
        performanceTracker.track(PerformanceEvent.ConfigLoading())
        scope.launch(dispatchers.ioDispatcher) {
            // Clearing comes before applyConfig in the same coroutine. A cachedConfig first read
            // by applyConfig therefore sees the emptied cache.
            if (CacheClearMode.CLEAR_CACHE in initialisationOptions) {
                initConfigCache.clearCache(context)
            }
            if (CacheClearMode.SHIPPED in initialisationOptions) {
                // Uses the bundled config only; nothing is fetched.
                applyConfig()
            } else {
                // Without SHIPPED, nothing is applied until the process reaches STARTED and the
                // fetch has returned.
                registerOnStartApp {
                    applyConfig()
                }
            }
        }
    }

    // Example: no SHIPPED option, the fetch returned null, and a cached config exists, so the
    // cached one is used. On a fresh install with no fetch result, the bundled one is used.
    private fun resolveActiveConfig(): InitConfig? {
        return if (CacheClearMode.SHIPPED in initialisationOptions) {
            bundledConfig
        } else {
            fetchedConfig ?: cachedConfig ?: bundledConfig
        }
    }

    private fun buildPrivivanProducts(): List<Product> {
        return activeConfig?.privivan?.products ?: emptyList()
    }

    // Header-bidding warm-up is wrapped by its start and finish events. Test-mode logging and
    // performance logging both get the config's flags, or false and null when there is no config.
    private fun applyConfig() {
        val config = activeConfig
        performanceTracker.track(PerformanceEvent.ConfigLoaded())
        performanceTracker.track(PerformanceEvent.HeaderBiddingWarmupStarted())
        headerBiddingWarmUp.dispatch(context, config?.headerBidding)
        performanceTracker.track(PerformanceEvent.HeaderBiddingWarmupFinished())
        Logger2.setEnabled(config?.enableTestMode ?: false)
        performanceTracker.onLogEventEnabled(config?.performance?.enabled)
        // Tracking is initialised with null when the config lists no enabled events.
        trackingEventsManager.initialise(config?.tracking?.enabledEvents?.let { events -> Tracking(events) })
        config?.styling?.fontLocation?.let(fontHelper::setFontLocation)
        performanceTracker.track(PerformanceEvent.SdkInitialising())
        // With no config at all, the SDKs are not set up, so SdkInitialised and sdkInitialized
        // never fire.
        if (config != null) {
            launchSdkSetup(config)
        }
    }

    private fun launchSdkSetup(config: InitConfig) {
        // SDK setup runs on IO and receives this coroutine as its scope. Completion is reported on
        // the main dispatcher so the caller's callback runs on the main thread.
        scope.launch(dispatchers.ioDispatcher) {
            sdksInitializer.initialise(context, config, this)
            scope.launch(dispatchers.mainDispatcher) {
                performanceTracker.track(PerformanceEvent.SdkInitialised())
                sdkInitialized?.invoke()
            }
        }
    }

    // Fetches the remote config once, on the first start of the app process.
    private fun registerOnStartApp(callback: () -> Unit) {
        // The observer is added on the main dispatcher because the process lifecycle only accepts
        // observers on the main thread. If the process is already started, onStart is delivered
        // right after adding.
        scope.launch(dispatchers.mainDispatcher) {
            processLifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    // Removed before fetching, so returning from background later does not fetch
                    // again.
                    processLifecycle.removeObserver(this)
                    // The network fetch is moved off the main thread.
                    scope.launch(dispatchers.ioDispatcher) {
                        fetchConfig { callback() }
                    }
                }
            })
        }
    }

    // A null model leaves fetchedConfig null and skips saving. The callback still runs, so
    // applyConfig falls back to the cached or bundled config.
    private suspend fun fetchConfig(onConfigFetched: () -> Unit) {
        val model = initConfigConnectionManager.fetchConfig(context, platform, environment)
        fetchedConfig = model?.initConfig
        model?.let { initConfigCache.saveConfig(context, it) }
        onConfigFetched()
    }

    /**
     * Passes the [consentProvider] on to the consents manager.
     */
    fun applyConsent(consentProvider: net.pellatix.privacy.privacygate.consentprovider.ConsentProvider) {
        consentsManager.setConsentProvider(consentProvider)
    }

    // Criteo is enabled for a network only when the feature flag is on and that network's list
    // contains "criteo". For example, a flag on but a DFP list without "criteo" gives DFP an empty
    // list.
    private fun buildSdkConfig(featureFlags: FeatureFlags): SdkConfig {
        val dfpConfig = DfpInitialisationConfig(
            headerBidderTechnologies = if (featureFlags.criteoEnabled
                && activeConfig?.dfp?.headerBidderTechnologies?.contains("criteo") == true
            ) listOf(HeaderBidderTechnology.CRITEO) else emptyList()
        )
        val privivanConfig = PrivivanInitialisationConfig(
            brandDomain = activeConfig?.brandDomain,
            memberId = activeConfig?.privivan?.memberId,
            enableTestMode = activeConfig?.enableTestMode ?: false,
            enableDoNotTrack = CacheClearMode.DO_NOT_TRACK in initialisationOptions,
            headerBidderTechnologies = if (featureFlags.criteoEnabled
                && activeConfig?.privivan?.headerBidderTechnologies?.contains("criteo") == true
            ) listOf(HeaderBidderTechnology.CRITEO) else emptyList(),
            products = activeConfig?.privivan?.products ?: emptyList(),
            templates = activeConfig?.privivan?.templates ?: emptyList(),
            dsa = activeConfig?.privivan?.dsa,
        )
        val melsadexConfig = activeConfig?.melsadex?.placementId
        // The tracking manager is passed only when at least one event is enabled. The performance
        // tracker is passed only when performance is explicitly true. Otherwise the SDK gets null.
        val trackingConfig = if (activeConfig?.tracking?.enabledEvents?.isNotEmpty() == true)
            trackingEventsManager else null
        val performanceConfig = if (activeConfig?.performance?.enabled == true)
            performanceTracker else null

        return SdkConfig(
            featureFlags = featureFlags,
            sdksInitializer = sdksInitializer,
            consentsManager = consentsManager,
            googleAdConfig = dfpConfig,
            privivanAdConfig = privivanConfig,
            melsadexPlacementId = melsadexConfig,
            imageLoader = imageLoader,
            trackingEventsManager = trackingConfig,
            performanceTracker = performanceConfig,
        )
    }

    companion object {
        /**
         * Shared by the connection manager and the store. Unknown keys are ignored, and invalid or
         * null values for fields with defaults are replaced by those defaults instead of failing
         * the whole parse.
         */
        private val json: Json = Json {
            encodeDefaults = true
            ignoreUnknownKeys = true
            useAlternativeNames = false
            isLenient = true
            coerceInputValues = true
            serializersModule = SerializersModule {
                polymorphic(NativeAdModel::class) {
                    // A NativeAdModel whose type discriminator has no registered subclass is
                    // decoded as NativeAdModel.Default rather than throwing.
                    defaultDeserializer { _ -> NativeAdModel.Default.serializer() }
                }
            }
        }
    }
}
