package be.pellatix.advertising.userprofile.config

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import be.pellatix.advertising.userprofile.UserProfileSDK
import be.pellatix.advertising.userprofile.base.coroutine.Dispatchers
import be.pellatix.advertising.userprofile.base.model.UserProfileConfig
import be.pellatix.advertising.userprofile.base.model.UserProfileSdkEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * This object is in charge of fetching and caching the initialization config.
 */
class InitConfigHandler(
    private val context: Context,
    private val platform: Platform,
    private val environment: Environment,
    private val onEvent: ((UserProfileSdkEvent) -> Unit)? = null,
    private val initialisationOptions: List<InitialisationOption>,
    private val initConfigConnectionManager: InitConfigConnectionManager = InitConfigConnectionManager.Factory.create(),
    private val initConfigTimeout: Long = DEFAULT_TIMEOUT_MS,
    private val dispatchers: Dispatchers = Dispatchers,
    private val scope: CoroutineScope = MainScope(),
    private val initConfigCache: InitConfigCache = InitConfigCache(context, platform),
    private val featureFlagFactory: FeatureFlags.Factory = FeatureFlags.Factory,
    private val userProfileSDKFactory: UserProfileSDK.Factory = UserProfileSDK.Factory,
    private val processLifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle,
) {

    private var fetchedInitConfig: InitConfig? = null

    /**
     * The [InitConfig] shipped with the app.
     */
    private val shippedInitConfig: InitConfig? by lazy {
        initConfigCache.readShippedConfig()
    }

    /**
     * The [InitConfig] for the app found in the cache.
     */
    private val cachedInitConfig: InitConfig? by lazy {
        initConfigCache.readFromCache()
    }

    /**
     * Evaluated once, on the first read of userProfileSDK, so a config fetched after that point is
     * never used. fetchConfig sets fetchedInitConfig before it calls onConfigFetched for this
     * reason.
     */
    private val usedInitConfig: InitConfig? by lazy {
        when {
            // SHIPPED wins even when a fetched or cached config exists.
            initialisationOptions.contains(InitialisationOption.SHIPPED) ->
                shippedInitConfig
            fetchedInitConfig != null -> fetchedInitConfig
            cachedInitConfig != null -> cachedInitConfig
            else -> shippedInitConfig
        }
    }

    /**
     * The [UserProfileSDK] instance to be used from the code.
     */
    val userProfileSDK: UserProfileSDK by lazy {
        userProfileSDKFactory.create(
            applicationContext = context,
            userProfileConfigs = userProfileConfigs(usedInitConfig),
            onEvent = onEvent,
        )
    }

    init {
        scope.launch(dispatchers.io) {
            // Clearing runs before the SDK is created, so the lazy cache read cannot pick up the
            // old data.
            if (initialisationOptions.contains(InitialisationOption.CLEAR_CACHE)) {
                // The clear cache option was chosen, so clear all the data
                initConfigCache.clearCache(context)
            }

            // Reading the lazy property is what creates the SDK.
            val callback: () -> Unit = { userProfileSDK }
            if (initialisationOptions.contains(InitialisationOption.SHIPPED)) {
                // The shipped configuration option was chosen, let the client initialize now
                callback()
            } else {
                registerOnStartApp(callback)
            }
        }
        // Assigned right after launching and without waiting for it. The last handler constructed
        // replaces any earlier one.
        INSTANCE = this
    }

    /**
     * This function fetches the [InitConfig] online so it may be used later on.
     * The fetch is abandoned after [initConfigTimeout] milliseconds.
     * When done, it will call [onConfigFetched] in order to let clients know the UserProfileSDK is ready to be used.
     */
    internal suspend fun fetchConfig(onConfigFetched: () -> Unit) {
        // On timeout this yields null: nothing is cached, and the SDK falls back to the cached,
        // then the shipped config. onConfigFetched is still called.
        val fetchedModel = withTimeoutOrNull(initConfigTimeout) {
            scope.async(dispatchers.io) {
                initConfigConnectionManager.fetchConfig(
                    context = context,
                    platform = platform,
                    environment = environment,
                )
            }.await()
        }

        fetchedInitConfig = fetchedModel?.initConfig
        fetchedModel?.also { model ->
            initConfigCache.putInCache(context, model)
        }
        onConfigFetched()
    }

    /**
     * Waits for the app process to start, then fetches a new version of the [InitConfig] and calls [callback].
     * The observer removes itself on the first start, so this only happens once.
     */
    private fun registerOnStartApp(callback: () -> Unit) {
        // Lifecycle observers must be added and removed on the main thread.
        scope.launch(dispatchers.main) {
            processLifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    // Removed before fetching so that later returns of the app to the foreground
                    // do not trigger another fetch.
                    processLifecycle.removeObserver(this)
                    scope.launch(dispatchers.io) {
                        fetchConfig { callback() }
                    }
                }
            })
        }
    }

    /**
     * The [UserProfileSDK] expects the configurations for the services it wants to support.
     * This function defines which of these services is enabled, and will generate the required config.
     */
    private fun userProfileConfigs(initConfig: InitConfig?): List<UserProfileConfig> {
        val configs = mutableListOf<UserProfileConfig>()
        val flags = featureFlagFactory.create(initConfig)
        // An enabled flag without its config section adds nothing, so the list may be empty.
        if (flags.altetraEnabled) {
            initConfig?.altetra?.let { altetra ->
                configs.add(
                    UserProfileConfig.Altetra(
                        username = altetra.username,
                        apiKey = altetra.apiKey,
                        siteGroupIds = mapOf(),
                        typesMapping = altetra.siteGroupIds.associate {
                            // associate keeps the last entry per type, and toSet drops repeats.
                            // For example, [(A,[1,2,2]), (A,[3])] becomes {A: {3}}.
                            Pair(it.type, it.siteGroupIds.toSet())
                        }
                    )
                )
            }
        }
        if (flags.inHouseDataEnabled) {
            initConfig?.inHouseData?.let {
                configs.add(
                    UserProfileConfig.InHouseData(environment.name, it.dmoiApiKey, it.rdmoiRotatingFrequencyInDays)
                )
            }
        }

        return configs
    }

    companion object {
        private const val DEFAULT_TIMEOUT_MS = 5000L

        /**
         * Reading this before any handler is constructed throws
         * UninitializedPropertyAccessException.
         */
        lateinit var INSTANCE: InitConfigHandler
    }

}
