/*
 * Loads Google Ad Manager banners. Load first stores any consents from the config. It stops with a
 * consent error when Google ads are not allowed. Otherwise it creates and sizes the ad view at
 * once, then builds the request on the IO dispatcher in the owner's lifecycle scope, tracking
 * header-bidding start and finish. The request is loaded on the main dispatcher. The caller gets a
 * DfpBannerAd wrapping the view before that coroutine completes. The companion invoke fills every
 * collaborator except the three arguments with its default.
 */
package ads.banner

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.ads.AdListener
import app.ads.BannerAdapter
import app.coroutines.AppDispatchers
import app.coroutines.LifecycleScopes
import ads.banner.dfp.DfpBannerAd
import be.pellatix.advertising.banner.base.AdEvent2
import bidder.DfpBidderTechnology
import consent.AdConsentSettings
import dfp.toAdSize
import dfp.DfpAdConfig
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import performance.PerformanceEvent.IdentifiedEvent.AdHeaderBiddingFinished
import performance.PerformanceEvent.IdentifiedEvent.AdHeaderBiddingStarted
import performance.PerformanceEvent.IdentifiedEvent.AdRequestSent
import performance.PerformanceTracker

/**
 * Google Ad Manager implementation of [BannerAdapter]
 */
internal class DfpAdvertisingManager(
    requestEnhancers: List<DfpBidderTechnology>,
    private val consentsManager: AdConsentSettings,
    private val performanceTracker: PerformanceTracker?,
    private val adManagerAdViewFactory: AdManagerAdViewCreator = AdManagerAdViewCreator,
    private val dfpRequestBuilder: AdRequestBuilder = DfpAdRequestBuilder(requestEnhancers),
    private val scopeProvider: LifecycleScopes = LifecycleScopes,
    private val dispatchers: AppDispatchers = AppDispatchers,
) : BannerAdapter<DfpAdConfig, DfpBannerAd>() {

    override fun load(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        config: DfpAdConfig,
        listener: AdListener,
        identifier: String?,
    ): DfpBannerAd? {
        // Config consents are stored before the check below so that it sees them; with null
        // consents, whatever the manager already held is checked.
        config.consents?.let { consentsManager.setConsents(it) }

        // When Google ads are not allowed, the listener gets ConsentsMissingError and null is
        // returned before any view exists or any request is built.
        if (!consentsManager.canShowGoogleAds()) {
            listener.onAdEvent(AdEvent2.AdError.ConsentsMissingError)
            return null
        }

        val adView = adManagerAdViewFactory.create(context).apply {
            adUnitId = config.adUnit
            // Each configured size is converted with toAdSize and spread as varargs, so all of
            // them are registered as accepted sizes.
            setAdSizes(
                *config.sizes
                    .map { size -> size.toAdSize() }
                    .toTypedArray()
            )
        }

        // The suspending request build runs on the IO dispatcher. The started and finished events
        // carry the same identifier, so they bracket the time spent in build.
        scopeProvider.lifecycleScopeOf(lifecycleOwner).launch(dispatchers.ioDispatcher) {
            performanceTracker?.track(AdHeaderBiddingStarted(identifier = identifier))
            val adRequest = dfpRequestBuilder.build(context, config, consentsManager, listener).build()
            performanceTracker?.track(AdHeaderBiddingFinished(identifier = identifier))

            // loadAd runs on the main dispatcher. Only OutOfMemoryError is caught, which becomes
            // LowMemoryError, and AdRequestSent is tracked only when loadAd returns normally.
            withContext(dispatchers.mainDispatcher) {
                try {
                    adView.loadAd(adRequest)
                    performanceTracker?.track(AdRequestSent(identifier = identifier))
                } catch (error: OutOfMemoryError) {
                    listener.onAdEvent(AdEvent2.AdError.LowMemoryError)
                }
            }
        }

        // Returned right away, while the request may still be building; the collapse flag comes
        // from config.adUx.
        return DfpBannerAd(
            adView = adView,
            lifecycle = lifecycleOwner.lifecycle,
            adResponseListener = listener,
            handler = AdLoadedHandler(shouldCollapseOnFailure = config.adUx.shouldCollapse),
            performanceTracker = performanceTracker,
            identifier = identifier,
        )
    }

    companion object {
        /**
         * Creates a manager with the default view creator, request builder, scope provider and
         * dispatchers.
         */
        operator fun invoke(
            requestEnhancers: List<DfpBidderTechnology>,
            consentsManager: AdConsentSettings,
            performanceTracker: PerformanceTracker?,
        ): DfpAdvertisingManager {
            return DfpAdvertisingManager(requestEnhancers, consentsManager, performanceTracker)
        }
    }
}
