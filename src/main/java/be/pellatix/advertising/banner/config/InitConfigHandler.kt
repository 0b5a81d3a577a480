package be.pellatix.advertising.banner.config

import android.app.Application

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import initconfig.BiddingPartner
import initconfig.DfpConfig
import initconfig.FeatureFlags
import initconfig.HeaderBiddingWarmUp
import initconfig.InitConfigCache
import initconfig.InitConfigConnectionManager
import initconfig.XandrConfig

import core.AdConfig
import core.DebugMode

import banner.BannerConfig

import coroutines.DispatcherProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class InitConfigHandler internal constructor(
    private val context: Application,
    private val platform: Platform,
    private val environment: Environment,
    private val apiKey: String,
    private val initialisationOptions: List<InitialisationOption>,
    private val adConfig: AdConfig?,
    private val initConfigConnectionManager: InitConfigConnectionManager = InitConfigConnectionManager.create(),
    private val timeoutMillis: Long = 5000L,
    private val dispatchers: DispatcherProvider = DispatcherProvider.DEFAULT,
    private val scope: CoroutineScope = MainScope(),
    private val headerBiddingWarmUp: HeaderBiddingWarmUp = HeaderBiddingWarmUp(),
    private val initConfigCache: InitConfigCache = InitConfigCache(context, platform),
    private val featureFlagFactory: FeatureFlags.Factory = FeatureFlags.DEFAULT_FACTORY,
    private val processLifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle,
) {

    private var config: InitConfig? = null

    private val cachedConfig: InitConfig by lazy {
        initConfigCache.readCachedConfig()
    }

    private val defaultConfig: InitConfig? by lazy {
        initConfigCache.readDefaultConfig()
    }

    // Fetched config first, then the stored ones
    private val resolvedConfig: InitConfig by lazy {
        // Lazy, so it is resolved only once. A read before the fetch finishes keeps the stored
        // fallback for the object's lifetime, even if the fetch succeeds later.
        if (initialisationOptions.contains(InitialisationOption.SHIPPED)) {
            cachedConfig
        } else {
            config ?: defaultConfig ?: cachedConfig
        }
    }

    internal val bannerConfig: BannerConfig by lazy {
        val features = featureFlagFactory.create(resolvedConfig)
        // Criteo is the only partner recognised. Any other entry gives an empty list.
        val biddingPartnersDfp = if (features.headerBiddingEnabled) {
            val headerBidding = resolvedConfig.dfp?.biddingPartners
            if (headerBidding?.contains("criteo") == true) {
                listOf(BiddingPartner.Criteo)
            } else {
                emptyList()
            }
        } else {
            emptyList()
        }
        val dlx = DfpConfig(biddingPartnersDfp)
        val privivan = resolvedConfig.privivan
        val plcmId = privivan?.placementId
        val debugEnabled = resolvedConfig.debugEnabled
        val biddingPartnersPrivivan = if (features.headerBiddingEnabled) {
            val headerBidding = privivan?.biddingPartners
            if (headerBidding?.contains("criteo") == true) {
                listOf(BiddingPartner.Criteo)
            } else {
                emptyList()
            }
        } else {
            emptyList()
        }
        val nativeIntegration = XandrConfig(plcmId, debugEnabled, biddingPartnersPrivivan)
        val placementId = resolvedConfig.melsadex?.placementId
        val publisherId = resolvedConfig.outbrain?.publisherId
        val widgetId = resolvedConfig.plista?.widgetId
        BannerConfig(
            features,
            dlx,
            nativeIntegration,
            placementId,
            publisherId,
            widgetId,
            adConfig = adConfig,
        )
    }

    private suspend fun fetchConfig(callback: () -> Unit) {
        // On timeout this is null. config stays null, nothing is stored, and the callback still
        // runs, so startup falls back to the default or cached config.
        val configApi = withTimeoutOrNull(timeoutMillis) {
            initConfigConnectionManager.fetchInitConfig(context, platform, environment, apiKey)
        }
        config = configApi?.initConfig
        // Only a config that arrived is cached, so a failed fetch never overwrites the last good
        // copy.
        if (configApi != null) {
            initConfigCache.store(context, configApi)
        }
        callback()
    }

    init {
        scope.launch(dispatchers.background()) {
            // Cleared before anything reads the cache, because cachedConfig is lazy and would
            // otherwise keep the old copy.
            if (initialisationOptions.contains(InitialisationOption.CLEAR_CACHE)) {
                initConfigCache.clear(context)
            }

            val startLibrary: () -> Unit = {
                headerBiddingWarmUp.warmUp(context, resolvedConfig.headerBidding)
                DebugMode.setEnabled(resolvedConfig.debugEnabled)
            }

            // SHIPPED never fetches and starts from the cached config only.
            if (initialisationOptions.contains(InitialisationOption.SHIPPED)) {
                startLibrary()
            } else {
                registerOnStartApp(startLibrary)
            }
        }
    }

    // Fetches the config once the app process comes to the foreground
    private fun registerOnStartApp(callback: () -> Unit) {
        scope.launch(dispatchers.main()) {
            // Lifecycle observers must be added on the main thread. If the process is already
            // started, onStart is delivered right away.
            processLifecycle.addObserver(
                object : DefaultLifecycleObserver {
                    override fun onStart(owner: LifecycleOwner) {
                        // Removed on the first start so the fetch runs at most once, not on every
                        // return to the foreground.
                        processLifecycle.removeObserver(this)

                        scope.launch(dispatchers.background()) {
                            fetchConfig { callback() }
                        }
                    }
                },
            )
        }
    }

    companion object
}
