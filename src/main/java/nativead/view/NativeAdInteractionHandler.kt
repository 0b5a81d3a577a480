/*
 * Turns clicks and tracking callbacks on a native ad view into ad events and URL opens.
 * registerTracking hooks mainView into NativeAdSDK, whose URL click callback goes to handleClick.
 * handleClick reports AdClicked, then by InteractionMode either raises the leadform loading flag
 * or passes a URL to openUrl. openUrl hands the click back to the listener as UnhandledAdClick or
 * opens it through BrowserLauncher, depending on the configured open behavior and brandDomain. In
 * carousel mode, carouselIndexCallback stores a chosen item index, which the next carousel click
 * uses and then clears.
 */
package nativead.view

import android.content.Context
import android.view.View
import app.ads.AdListener
import app.ads.BrowserLauncher
import app.ads.Logger2
import app.ads2.OpenAdBehavior
import ads.privivan.PrivivanAdConfig
import leadform.LeadformState
import be.pellatix.advertising.banner.base.AdEvent2
import be.pellatix.advertising.banner.privivan.model.NativeAdResponseModel
import privivan.CarouselEventListener
import com.appnexus.opensdk.NativeAdEventListener
import com.appnexus.opensdk.NativeAdSDK
import java.net.URI
import java.net.URISyntaxException

class NativeAdInteractionHandler(
    private val interactionMode: InteractionMode,
    private val brandDomain:String?,
    private val nativeAdResponseModel: NativeAdResponseModel,
    private val mainView: View,
    private val adResponseListener: AdListener,
    private val adConfig: PrivivanAdConfig,
    private val carouselEventListener: CarouselEventListener,
    private val leadformState: LeadformState,
    private val browserLauncher: BrowserLauncher = BrowserLauncher(),
) {
    /**
     * Index of the carousel item chosen last; null means the click URL is used as given. It is set
     * by carouselIndexCallback and reset by resolveCarouselUrl.
     */
    private var selectedCarouselIndex: Int? = null

    /**
     * Stores the index before clicking mainView, so a carousel click handled after it can pick
     * that item's URL. A null index is stored but not sent to the carousel listener.
     */
    val carouselIndexCallback: (Int?) -> Unit = { carouselIndex ->
        selectedCarouselIndex = carouselIndex
        carouselIndex?.let { carouselEventListener.onIndexChanged(it) }
        mainView.performClick()
    }

    private fun resolveCarouselUrl(defaultUrl: String): String {
        val selectedUrl = selectedCarouselIndex?.let { index ->
            nativeAdResponseModel.subItems.getOrNull(index)?.displayUrl
        }

        // Missing or empty item URLs fall back to defaultUrl. For example, index 3 with two sub
        // items makes getOrNull return null, so the click URL is used. The reset below makes a
        // choice apply to one click only.
        val resolvedUrl = (selectedUrl?.takeIf { it.isNotEmpty() }) ?: defaultUrl
        selectedCarouselIndex = null
        return resolvedUrl
    }

    private fun extractDomain(url: String): String? {
        return try {
            val host = URI(url).host ?: return null
            val parts = host.split(".")
            if (parts.size > 2) {
                parts.takeLast(2).joinToString(".")
            } else {
                host
            }
        } catch (e: URISyntaxException) {
            Logger2.warn("Failed to extract domain from URL: $url", e)
            null
        }
    }

    fun notifyAdClicked() {
        adResponseListener.onAdEvent(AdEvent2.AdUiEvent.AdClicked)
    }
    /**
     * AdClicked is sent before the mode branch runs. In LEADFORM mode no URL is opened; only the
     * leadform loading flag is set.
     */
    fun handleClick(context: Context, clickUrl: String, fallbackUrl: String?) {
        adResponseListener.onAdEvent(AdEvent2.AdUiEvent.AdClicked)
        when (interactionMode) {
            InteractionMode.LEADFORM -> leadformState.loading.value = true
            InteractionMode.CAROUSEL -> openUrl(context, resolveCarouselUrl(clickUrl), fallbackUrl)
            InteractionMode.DEFAULT -> openUrl(context, clickUrl, fallbackUrl)
        }
    }
    fun openUrl(
        context: Context,
        clickUrl: String,
        fallbackUrl: String?
    ) {
        // With openPlatformBrowser the click always goes to the listener. The other two behaviors
        // open the URL here unless its domain equals brandDomain, in which case the listener gets
        // the click instead.
        when (adConfig.adUx.openAdBehavior) {
            OpenAdBehavior.openPlatformBrowser -> {
                adResponseListener.onAdEvent(AdEvent2.AdUiEvent.UnhandledAdClick(clickUrl, fallbackUrl))
            }
            OpenAdBehavior.openSDKBrowser, OpenAdBehavior.openExternalBrowser -> {
                if (brandDomain != null && extractDomain(clickUrl) == brandDomain) {
                    adResponseListener.onAdEvent(AdEvent2.AdUiEvent.UnhandledAdClick(clickUrl, fallbackUrl))
                } else {
                    // The fallback URL is tried only when launching the click URL returns false.
                    if (!browserLauncher.launch(context, clickUrl) && fallbackUrl != null) {
                        browserLauncher.launch(context, fallbackUrl)
                    }
                }
            }
        }

    }

    fun registerTracking() {
        // Clears any earlier registration on mainView before registering this response, with
        // mainView as both the tracked view and the clickable view.
        NativeAdSDK.unRegisterTracking(mainView)

        val nativeAdResponse = nativeAdResponseModel.nativeAdResponse

        NativeAdSDK.registerTracking(
            nativeAdResponse,
            mainView,
            listOf(mainView),
            object : NativeAdEventListener {
                override fun onAdAboutToExpire() = Unit

                override fun onAdExpired() = Unit

                override fun onAdImpression() {
                    adResponseListener.onAdEvent(AdEvent2.AdUiEvent.AdImpression)
                }

                // The click without a URL only reports AdClicked. The overload that carries a URL
                // also opens it through handleClick.
                override fun onAdWasClicked() {
                    notifyAdClicked()
                }

                override fun onAdWillLeaveApplication() {
                    adResponseListener.onAdEvent(AdEvent2.AdUiEvent.AppLeft)
                }

                override fun onAdWasClicked(url: String, fallbackUrl: String?) {
                    handleClick(mainView.context, url, fallbackUrl)
                }
            }
        )
    }

    /**
     * The handler it builds gets the default BrowserLauncher, because create has no parameter for
     * one.
     */
    object NativeAdInteractionHandlerFactory {
        fun create(
            interactionMode: InteractionMode,
            brandDomain: String?,
            nativeAdResponseModel: NativeAdResponseModel,
            mainView: View,
            adResponseListener: AdListener,
            adConfig: PrivivanAdConfig,
            carouselEventListener: CarouselEventListener,
            leadformState: LeadformState
        ): NativeAdInteractionHandler {
            return NativeAdInteractionHandler(
                interactionMode = interactionMode,
                brandDomain = brandDomain,
                nativeAdResponseModel = nativeAdResponseModel,
                mainView = mainView,
                adResponseListener = adResponseListener,
                adConfig = adConfig,
                carouselEventListener = carouselEventListener,
                leadformState = leadformState
            )
        }
    }
    enum class InteractionMode {
        LEADFORM,
        CAROUSEL,
        DEFAULT
    }

}
