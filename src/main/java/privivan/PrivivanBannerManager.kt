/*
 * Turns a Privivan ad config into a configured banner view and starts its request without blocking
 * the caller. Construction writes process-wide SDK flags. Each load call first applies consents,
 * then sets global user IDs, the view's inventory, demand types and sizes, and the shared video
 * settings. Keyword processing then runs on the IO dispatcher, and the request is sent on the main
 * dispatcher. The returned view wraps the banner view together with the listener and
 * collaborators, so results reach the caller through that wrapper.
 */
package privivan

import nativead.view.PrivivanAdView
import ads.banner.AdLoadedHandler
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.ads.AdListener
import app.ads.BannerAdapter
import be.pellatix.advertising.banner.base.AdEvent2
import be.pellatix.advertising.banner.privivan.model.DSAConfig
import com.appnexus.opensdk.ANClickThroughAction
import com.appnexus.opensdk.ANDSASettings
import com.appnexus.opensdk.ANDSATransparencyInfo
import com.appnexus.opensdk.ANUserId
import com.appnexus.opensdk.ANVideoPlayerSettings
import com.appnexus.opensdk.AdSize
import com.appnexus.opensdk.BannerAdView
import com.appnexus.opensdk.SDKSettings
import consent.AdConsentSettings
import app.coroutines.AppDispatchers
import app.coroutines.LifecycleScopes
import enhancer.RequestEnhancer
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads.privivan.PrivivanAdConfig
import performance.PerformanceEvent
import performance.PerformanceTracker
import app.advertising.TrackingEventsManager

/**
 * Configures process-wide Privivan SDK settings once at construction and builds one banner view per
 * load; later loads overwrite the global user IDs and video UX settings.
 */
class PrivivanBannerManager internal constructor(
    private val brandDomain: String?,
    private val memberId: Int,
    private val consentsManager: AdConsentSettings,
    requestEnhancers: List<RequestEnhancer>,
    enableTestMode: Boolean,
    enableDoNotTrack: Boolean,
    dsa: DSAConfig?,
    private val templateManager: TemplateManager,
    private val trackingEventsManager: TrackingEventsManager?,
    private val performanceTracker: PerformanceTracker?,
    private val bannerAdViewFactory: DefaultBannerAdViewFactory = DefaultBannerAdViewFactory,
    private val privivanCustomKeyWordsProcessor: CustomKeywordsProcessor = DefaultCustomKeywordsProcessor(
        requestEnhancers = requestEnhancers,
    ),
    private val scopeProvider: LifecycleScopes = LifecycleScopes,
    private val dispatchers: AppDispatchers = AppDispatchers,
    private val videoPlayerSettings: ANVideoPlayerSettings = ANVideoPlayerSettings.getVideoPlayerSettings(),
) : BannerAdapter<PrivivanAdConfig, PrivivanAdView>() {

    /**
     * These SDK calls are static, so constructing another manager replaces the test-mode and
     * do-not-track flags for every banner in the process.
     */
    init {
        SDKSettings.enableTestMode(enableTestMode)

        SDKSettings.setDoNotTrack(enableDoNotTrack)

        // With a null DSA config, the DSA settings are left untouched, so values from an earlier
        // manager stay in effect.
        if (dsa != null) {
            ANDSASettings.setDSARequired(dsa.required)
            ANDSASettings.setPubRender(dsa.pubRender.value)
            ANDSASettings.setDataToPub(dsa.dataToPub.value)
            // Each transparency entry becomes one SDK info object, in the same order, and the list
            // is copied into an ArrayList.
            ANDSASettings.setTransparencyList(
                ArrayList(
                    dsa.transparencyList.map {
                        ANDSATransparencyInfo(it.domain, it.dsaParams)
                    },
                ),
            )
        }
    }

    override fun load(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        config: PrivivanAdConfig,
        listener: AdListener,
        identifier: String?,
    ): PrivivanAdView {
        // Consents are applied before the targeted-ads check below, so that check reflects this
        // config. A null consents value keeps whatever was set earlier.
        config.consents?.let { consentsManager.setConsents(it) }

        // A new banner view is built for every load call, and nothing is reused between loads.
        val bannerAdView = bannerAdViewFactory.createBannerAdView(context)

        // Targeted ads decide whether any user identifiers are sent at all.
        if (consentsManager.isTargetedAds()) {
            SDKSettings.setUserIds(
                config.externalUserIds.map {
                    ANUserId(
                        it.userIdSource,
                        it.preferredUserId.firstNotNullOfOrNull { id ->
                            config.userIds[id]
                        },
                    )
                },
            )

            // The same first-match rule picks the publisher user ID from preferredPublisherId. It
            // is null when no key matches.
            SDKSettings.setPublisherUserId(
                config.preferredPublisherId.firstNotNullOfOrNull {
                    config.userIds[it]
                },
            )
        } else {
            // Without targeting consent, the global IDs are cleared so that IDs set by an earlier
            // targeted load are not sent with this request.
            SDKSettings.setUserIds(emptyList())
            SDKSettings.setPublisherUserId("")
        }

        // The advertising ID is used only when the config allows it, because disableAAIDUsage
        // takes the negation.
        SDKSettings.disableAAIDUsage(!config.automaticallyAddedDeviceIds.advertisingId())

        // A member ID in the config overrides the one given at construction.
        bannerAdView.setInventoryCodeAndMemberID(
            config.memberId ?: memberId,
            config.inventoryCode,
        )

        // With RETURN_URL, the click-through URL is handed back to the app instead of being opened
        // by the SDK.
        bannerAdView.setClickThroughAction(ANClickThroughAction.RETURN_URL)
        // A zero interval turns off auto-refresh, so each load call sends one request.
        bannerAdView.setAutoRefreshInterval(0)
        config.nativeAdConfig.alternativeRendererId?.let {
            bannerAdView.setRendererId(it)
        }

        // Banner, native and video demand are each enabled separately from the config's ad type
        // flags.
        bannerAdView.setAllowBannerDemand(config.adType.banner)
        bannerAdView.setAllowNativeDemand(config.adType.native)
        bannerAdView.setAllowVideoDemand(config.adType.video)
        // Every configured size becomes one AdSize, in the order the sizes are listed.
        bannerAdView.setAdSizes(
            config.sizes
                .map {
                    AdSize(
                        it.width,
                        it.height,
                    )
                } as ArrayList<AdSize>,
        )

        // By default this is the SDK's shared settings object, so these values are applied now,
        // before the request runs later in the coroutine.
        videoPlayerSettings.apply {
            shouldShowTopBar(config.adUx.showVideoTopBar)
            shouldShowAdText(config.adUx.showVideoAdText)
            setAdText(config.adUx.videoAdText)
            shouldShowFullScreenControl(config.adUx.showVideoFullScreenControl)
            shouldShowClickThroughControl(config.adUx.showVideoLearnMoreControl)
            setClickThroughText(config.adUx.videoLearnMoreText)
            shouldShowVolumeControl(config.adUx.showVideoVolumeControl)
        }

        // Process the custom keywords in the background, then load the ad on the main dispatcher.
        scopeProvider.lifecycleScopeOf(lifecycleOwner).launch(dispatchers.ioDispatcher) {
            // The header-bidding events bracket the keyword processing, which runs off the main
            // thread.
            performanceTracker?.track(PerformanceEvent.IdentifiedEvent.AdHeaderBiddingStarted(identifier))
            privivanCustomKeyWordsProcessor.processKeywords(
                adView = bannerAdView,
                config = config,
                consentsManager = consentsManager,
            )
            performanceTracker?.track(PerformanceEvent.IdentifiedEvent.AdHeaderBiddingFinished(identifier))

            // The request is sent on the main dispatcher, and only after keyword processing has
            // completed.
            withContext(dispatchers.mainDispatcher) {
                // AdRequestSent is tracked only when loadAd returns normally.
                try {
                    bannerAdView.loadAd()
                    performanceTracker?.track(PerformanceEvent.IdentifiedEvent.AdRequestSent(identifier))
                } catch (error: OutOfMemoryError) {
                    listener.onAdEvent(AdEvent2.AdError.LowMemoryError)
                }
            }
        }

        // This returns at once, before keyword processing or the request has run. Whether a failed
        // ad collapses follows the config's shouldCollapse flag.
        return PrivivanAdView(
            brandDomain = brandDomain,
            bannerAdView = bannerAdView,
            lifecycle = lifecycleOwner.lifecycle,
            listener = listener,
            adLoadedHandler = AdLoadedHandler(shouldCollapseOnFailure = config.adUx.shouldCollapse),
            templateManager = templateManager,
            adConfig = config,
            trackingEventsManager = trackingEventsManager,
            performanceTracker = performanceTracker,
            identifier = identifier,
        )
    }

    companion object {

        /**
         * Builds a manager with the default view factory, keyword processor, scopes, dispatchers
         * and video settings. Because of the init block, this also sets the global SDK flags.
         */
        fun create(
            brandDomain: String?,
            memberId: Int,
            consentsManager: AdConsentSettings,
            requestEnhancers: List<RequestEnhancer>,
            enableTestMode: Boolean,
            templateManager: TemplateManager,
            trackingEventsManager: TrackingEventsManager?,
            performanceTracker: PerformanceTracker?,
            dsa: DSAConfig?,
            enableDoNotTrack: Boolean,
        ): PrivivanBannerManager {
            return PrivivanBannerManager(
                brandDomain = brandDomain,
                memberId = memberId,
                consentsManager = consentsManager,
                requestEnhancers = requestEnhancers,
                enableTestMode = enableTestMode,
                templateManager = templateManager,
                trackingEventsManager = trackingEventsManager,
                performanceTracker = performanceTracker,
                dsa = dsa,
                enableDoNotTrack = enableDoNotTrack,
            )
        }
    }
}
