/*
 * Hosts a banner ad view inside a frame layout and renders a native ad on top of it when a native
 * response arrives. The init block adds the banner, starts observing the lifecycle and installs a
 * listener built with this view as its NativeAdResponseListener, so responses come into
 * onNativeAdLoaded. There the response is mapped to a model and a template is looked up. Leadform
 * products first fetch leadgen data on the IO dispatcher, then render on the main thread.
 * Lifecycle callbacks forward resume and pause to the banner and tear it down on destroy.
 */
package nativead.view

import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import app.ads.AdListener
import app.ads.Logger2
import app.advertising.TrackingEventsManager
import ads.privivan.PrivivanAdConfig
import leadform.CreativeEnrichmentConnectionManager
import performance.PerformanceTracker
import be.pellatix.advertising.banner.base.AdEvent2
import be.pellatix.advertising.banner.leadform.CreativeEnrichmentModel
import be.pellatix.advertising.banner.privivan.model.NativeAdModel
import be.pellatix.advertising.banner.privivan.model.NativeAdResponseModel
import ads.banner.AdLoadedHandler
import privivan.NativeAdResponseListener
import privivan.TemplateManager
import privivan.PrivivanAdListener
import com.appnexus.opensdk.BannerAdView
import com.appnexus.opensdk.NativeAdResponse
import com.appnexus.opensdk.NativeAdSDK
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PrivivanAdView internal constructor(
    private val brandDomain: String?,
    bannerAdView: BannerAdView,
    private val lifecycle: Lifecycle,
    private val listener: AdListener,
    private val adLoadedHandler: AdLoadedHandler,
    private val templateManager: TemplateManager,
    private val adConfig: PrivivanAdConfig,
    private val nativeAdFactory: PrivivanNativeAd.Companion = PrivivanNativeAd.Companion,
    private val nativeAdResponseModelFactory: NativeAdResponseModel.NativeAdResponseMapper = NativeAdResponseModel.NativeAdResponseMapper,
    private val trackingEventsManager: TrackingEventsManager?,
    private val enrichmentConnectionFactory: CreativeEnrichmentConnectionManager.Companion = CreativeEnrichmentConnectionManager.Companion,
    private val coroutineScope: CoroutineScope = lifecycle.coroutineScope,
    performanceTracker: PerformanceTracker?,
    identifier: String?,
    privivanAdListenerFactory: PrivivanAdListener.AdListenerFactory = PrivivanAdListener.AdListenerFactory,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(bannerAdView.context, attributeSet, defStyle), DefaultLifecycleObserver, NativeAdResponseListener {

    private val context = bannerAdView.context
    /**
     * The banner is held weakly so this view does not keep it alive; adView returns null once the
     * banner has been collected.
     */
    private val adViewRef = WeakReference(bannerAdView)
    private val adView: BannerAdView? get() = adViewRef.get()

    init {
        bannerAdView.contentDescription = "Ad View"
        contentDescription = "PrivivanAd"
        // Added first, so the banner is the bottom child and native ad views added later draw over
        // it.
        addView(bannerAdView)
        lifecycle.addObserver(this)
        bannerAdView.adListener = privivanAdListenerFactory.create(
            listener,
            adConfig,
            adLoadedHandler,
            this,
            performanceTracker,
            identifier
        )
    }

    private fun renderNativeAd(
        nativeAdResponseModel: NativeAdResponseModel,
        template: NativeAdModel,
        leadgen: CreativeEnrichmentModel.Leadgen? = null
    ) {
        // The leadform template is looked up only when leadgen data exists, using the slot name
        // and the leadgen's template id. Without leadgen, both leadgen and leadgenTemplate are
        // null.
        val privivanNativeAdView = nativeAdFactory.create(
            context = context,
            nativeAdResponseModel = nativeAdResponseModel,
            adConfig = adConfig,
            privivanAdLoadedHandler = adLoadedHandler,
            trackingEventsManager = trackingEventsManager,
            adResponseListener = listener,
            leadgen = leadgen,
            template = template,
            leadgenTemplate = leadgen?.let { templateManager.getLeadformTemplate(adConfig.slotName, it.templateId) },
            lifecycle = lifecycle,
            brandDomain = brandDomain
        )
        addView(privivanNativeAdView)
    }

    override fun onNativeAdLoaded(nativeAdResponse: NativeAdResponse) {
        val nativeAdResponseModel = nativeAdResponseModelFactory.fromResponse(
            nativeAdResponse,
            nativeAdConfig = adConfig.nativeAdConfig
        )

        // A product name containing "!" selects the leadform path. For example, "abc!x" gives
        // true, while a null name gives false through the == true check.
        val leadformEnabled = nativeAdResponseModel.productName?.contains("!") == true

        // The config's fallback product is passed as defaultPublisher. A null result reports
        // NoFallbackProductError and nothing is rendered.
        val template = templateManager.getTemplate(
            adConfig.slotName,
            nativeAdResponseModel.productName,
            defaultPublisher = adConfig.nativeAdConfig.fallbackProduct
        )

        if (template == null) {
            listener.onAdEvent(AdEvent2.AdError.NoFallbackProductError)
        } else if (leadformEnabled) {
            // The fetch runs on IO, and rendering switches to Main because addView must run on the
            // UI thread. With the default lifecycle scope, the job is cancelled when the lifecycle
            // is destroyed.
            coroutineScope.launch(Dispatchers.IO) {
                val creativeId = nativeAdResponseModel.getCreativeIdOf()
                val leadgen = creativeId.fetchLeadgen()
                withContext(Dispatchers.Main) {
                    renderNativeAd(nativeAdResponseModel, template, leadgen)
                }
            }
        } else {
            renderNativeAd(nativeAdResponseModel, template)
        }
    }

    private fun NativeAdResponseModel.getCreativeIdOf() =
        nativeAdResponse?.adResponseInfo?.creativeId

    /**
     * Creates a new enrichment connection manager on each call and returns only the leadgen part
     * of the response, or null when the response is null.
     */
    private suspend fun String?.fetchLeadgen(): CreativeEnrichmentModel.Leadgen? {
        val enrichmentConnectionManager = enrichmentConnectionFactory.create()
        val creativeResponse = enrichmentConnectionManager.fetch(this)
        return creativeResponse?.leadgen
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Sets the banner visible again after every layout pass of this frame, as long as it is
        // still referenced.
        adView?.visibility = VISIBLE
    }

    /**
     * Resume and pause reach the banner only while the weak reference still holds it.
     */
    override fun onResume(owner: LifecycleOwner) {
        Logger2.debug("Privivan Ad resumed")
        adView?.let {
            it.activityOnResume()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        Logger2.debug("Privivan Ad paused")
        adView?.let {
            it.activityOnPause()
        }
    }

    /**
     * Unregisters native tracking, destroys the banner and clears its listener, then stops
     * observing the lifecycle so no further callbacks arrive here.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Logger2.debug("Privivan Ad Destroyed")
        NativeAdSDK.unRegisterTracking(adView)
        adView?.apply {
            destroy()
            adListener = null
        }

        lifecycle.removeObserver(this)
    }


}
