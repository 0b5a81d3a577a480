package nl.garnolin.mcdpg.amalia.ads.provider

import android.os.Handler
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import nl.garnolin.mcdpg.amalia.ads.view.AdVideoLayer
import nl.garnolin.mcdpg.amalia.ads.view.AdVideoViewManager
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import nl.garnolin.mcdpg.amalia.model.Ad
import nl.garnolin.mcdpg.amalia.core.ext.forceLayoutChildren
import nl.garnolin.mcdpg.amalia.core.ext.log
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.core.player.exo.ExoAdPlayer
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState

internal class ImaAdsProvider(
    playerManager: PlayerManagerLegacy,
) : IAdsProvider, VideoAdPlayer.VideoAdPlayerCallback {

    companion object {

        /**
         * The maximum number of redirects allowed to follow in the ad request.
         */
        private const val MAX_REDIRECTS = 8

        /**
         * The minimum interval of time in milliseconds necessary between consecutive posts of callback
         * methods to the main thread.
         */
        private const val MIN_MAIN_THREAD_POST_INTERVAL_MS = 200L
    }

    override var adTag: Ad? = null

    /**
     * The player manager instance used to manage the player and state machine.
     */
    var playerManager: PlayerManagerLegacy = playerManager

    /**
     * The set of listeners for the Ad events.
     */
    internal val listeners = mutableSetOf<IAdsProvider.AdsListener>()

    /**
     * A factory for creating SDK specific objects such as [AdsLoader] instances and video players for
     * video ads.
     */
    private val sdkFactory = ImaSdkFactory.getInstance()

    /**
     * A container object needed by the SDK to render ads.
     */
    private var adDisplayContainer: AdDisplayContainer? = null

    /**
     * Contains settings which will be applied to all [AdsLoader] and [AdsManager] objects associated with
     * this factory.
     */
    private val sdkSettings: ImaSdkSettings = createSdkSettings()

    /**
     * Used to request ads from the Interactive Media Ads servers.
     */
    private var adsLoader: AdsLoader? = null

    /**
     * Manages playback of ads in the video player.
     */
    private var adPlayer: ExoAdPlayer? = null

    private var adsManager: AdsManager? = null

    private var isReleasing = false

    /**
     * The listener for ad events. This listener will be notified of events such as LOADED, STARTED, and COMPLETED.
     * The event is also forwarded to the Amalia state machine.
     */
    private val adListener = AdEvent.AdEventListener { event ->
        this.playerManager.stateMachine.onAdEvent(event)
        when (event.type) {
            AdEvent.AdEventType.LOADED -> {
                logEvent("AdEventType.LOADED")
                // Playback of the loaded ads starts as soon as they are ready. The overlay is then
                // re-laid out so the ad views get sized.
                adsManager?.start()

                layoutOverlay()
            }
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                logEvent("AdEventType.PAUSE_REQUESTED")

                postToMain {
                    this.playerManager.pauseContent()
                }
            }
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                // release(true) sets this flag before tearing down, so a resume request arriving
                // after that does not restart content. ALL_ADS_COMPLETED calls release(false),
                // which leaves resuming allowed.
                if (!isReleasing) {
                    postToMain {
                        this.playerManager.playContent()
                    }
                }
                logEvent("AdEventType.CONTENT_RESUME_REQUESTED")
            }
            AdEvent.AdEventType.COMPLETED -> {
                logEvent("AdEventType.COMPLETED")
            }
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                logEvent("AdEventType.ALL_ADS_COMPLETED")

                // Only the ad player and manager are freed here. The loader and display container
                // stay, so prepare can request again.
                release(false)
            }
            AdEvent.AdEventType.AD_PROGRESS -> {
                logEvent("AdEventType.ADPROGRESS")
            }
            AdEvent.AdEventType.AD_BREAK_FETCH_ERROR -> {
                log("Ad break fetch error")
            }
            AdEvent.AdEventType.CLICKED -> {
                logEvent("AdEventType.CLICKED")
            }
            AdEvent.AdEventType.PAUSED -> {
                logEvent("AdEventType.PAUSED")
            }
            AdEvent.AdEventType.RESUMED -> {
                logEvent("AdEventType.RESUMED")
                layoutOverlay()
            }
            AdEvent.AdEventType.SKIPPED -> {
                logEvent("AdEventType.SKIPPED")
            }
            AdEvent.AdEventType.STARTED -> {
                logEvent("AdEventType.STARTED")

                layoutOverlay()
            }
            else -> Unit
        }
    }

    /**
     * The listener for ad error events. This listener will be notified of errors that occur while
     * loading or playing the ad. The event is also forwarded to the Amalia state machine.
     */
    private val adErrorListener = AdErrorEvent.AdErrorListener { event ->
        this.playerManager.stateMachine.onAdErrorEvent(event)
        // Any loader or manager error falls back to content playback, so a failed ad never leaves
        // content paused.
        postToMain {
            this.playerManager.playContent()
        }
    }

    /**
     * The listener for ad loaded events. This listener will be notified when the ad is loaded and ready to play.
     * The ads manager is then initialized with default rendering settings.
     */
    private val adLoadedListener = AdsLoader.AdsLoadedListener { event: AdsManagerLoadedEvent ->
        this.playerManager.stateMachine.onAdsLoaded(event)
        // The error and event listeners are attached before init, so events raised during
        // initialisation are received.
        adsManager = event.adsManager
        adsManager?.addAdErrorListener(adErrorListener)
        adsManager?.addAdEventListener(adListener)

        adsManager?.init(sdkFactory.createAdsRenderingSettings())
    }

    /**
     * Callbacks from the SDK are forwarded to this main-looper handler before they touch the
     * player.
     */
    val mainHandler: Handler = Handler(AmaliaSdk.context.mainLooper)
    /**
     * Starts at 0, so the first post always runs immediately.
     */
    var lastPost = 0L

    init {
        // Creates the ad player and the display container that renders into the ad overlay.
        adPlayer = ExoAdPlayer(playerManager).apply {
            // The provider is added as callback before the container takes this player.
            addCallback(this@ImaAdsProvider)
        }.also { player ->
            createAdDisplayContainer(player)
        }
    }

    override fun setAdLayer(adLayer: AdVideoLayer) {
        adPlayer?.updateTextureView(adLayer)
    }

    /**
     * Both fall back to 0 once release has cleared the ad player.
     */
    override val position: Long
        get() = adPlayer?.exo?.currentPosition ?: 0
    override val length: Long
        get() = adPlayer?.exo?.duration ?: 0

    /**
     * Creates the [AdDisplayContainer] on the ad overlay container and the [AdsLoader] bound to it.
     *
     * @see [AdVideoViewManager.adOverlayContainer]
     * @see [AdVideoViewManager.adControls]
     *
     */
    private fun createAdDisplayContainer(player: ExoAdPlayer) {
        adDisplayContainer = ImaSdkFactory.getInstance().createAdDisplayContainer()?.apply {
            setAdContainer(AdVideoViewManager.adOverlayContainer)
            setPlayer(player)

            // Ad controls drawn over the ad are registered as friendly obstructions, so IMA does
            // not treat them as covering the ad.
            AdVideoViewManager.adControls?.provideFriendlyObstructions()?.forEach { view ->
                registerFriendlyObstruction(view)
            }
            // The loader is created from the fully configured container, so the container, player
            // and obstructions are set before it.
            adsLoader =
                sdkFactory.createAdsLoader(AmaliaSdk.context, sdkSettings, this).apply {
                    addAdErrorListener(adErrorListener)
                    addAdsLoadedListener(adLoadedListener)
                }
        }
    }

    override fun pause() {
        adsManager?.pause()
    }

    private fun layoutOverlay() {
        // Forced layout is only needed outside the native context.
        if (!AmaliaSdk.isNativeContext) {
            adDisplayContainer?.adContainer?.forceLayoutChildren()
        }
    }

    override fun onOpenAdLink() {
        adsManager?.clicked()
    }

    override fun play() {
        adsManager?.resume()
    }

    /**
     * Creates an [ImaSdkSettings] object with the desired settings.
     *
     * @return The created [ImaSdkSettings] object.
     */
    private fun createSdkSettings(): ImaSdkSettings {
        return sdkFactory.createImaSdkSettings().apply {
            language = MCDPGConfiguration.locale
            /**
             * Set the maxRedirects to prevent too many redirects
             */
            maxRedirects = MAX_REDIRECTS
        }
    }

    override fun setVolume(volume: Float) {
        adPlayer?.currentVolume = volume
    }

    override fun prepare() {
        // Does nothing while no ad tag is set. The state machine sees the request before it is
        // sent.
        adTag?.let {
            val request = createRequest(it)
            playerManager.stateMachine.onPrepareAd(request)
            adsLoader?.requestAds(request)
        }
    }

    override fun release(isReleasing: Boolean) {
        // Set first, so the flag is in place before the player and manager are torn down.
        this.isReleasing = isReleasing
        adPlayer?.release()

        adsManager?.destroy()
        adsManager = null

        adPlayer?.removeCallback(this)
        adPlayer = null

        if (isReleasing) {
            adsLoader?.removeAdErrorListener(adErrorListener)
            adsLoader?.removeAdsLoadedListener(adLoadedListener)
            adsLoader?.release()
            adsLoader = null
        }
    }

    /**
     * Creates an [AdsRequest] object with the specified [ad] parameters.
     *
     * @param ad The [Ad] object containing the desired ad parameters.
     * @return The created [AdsRequest] object.
     */
    private fun createRequest(ad: Ad): AdsRequest {
        return sdkFactory.createAdsRequest().apply {
            // Exhaustive over the Ad subtypes, so a new subtype will not compile until its URL is
            // mapped here.
            adTagUrl = when (ad) {
                is Ad.Target -> ad.url
                is Ad.Url -> ad.url
            }
            // IMA polls this to place ad breaks against content time. While content is Idle or
            // Fetching there is no real position, so it reports not-ready instead of a misleading
            // zero.
            setContentProgressProvider {
                playerManager.stateMachine.state.let { state ->
                    if (state is ContentState.Idle || state is ContentState.Fetching) {
                        return@setContentProgressProvider VideoProgressUpdate.VIDEO_TIME_NOT_READY
                    }
                    return@setContentProgressProvider VideoProgressUpdate(
                        state.progress.position,
                        state.progress.duration,
                    )
                }
            }
        }
    }

    fun logEvent(event: String, e: Exception? = null) {
    }

    fun postToMain(runnable: () -> Unit) {
        // Posts run at once only if more than 200 ms have passed since the last immediate post;
        // otherwise they are delayed by a flat 200 ms. Example: lastPost = 1000 and now = 1100
        // gives 900, which is not > 1000, so the runnable runs at about 1300. On the delayed path
        // lastPost is moved to the scheduled time, so later posts keep their order, and exactly
        // 200 ms later still counts as too soon.
        if ((System.currentTimeMillis() - MIN_MAIN_THREAD_POST_INTERVAL_MS) > lastPost) {
            mainHandler.post {
                runnable()
            }
            lastPost = System.currentTimeMillis()
        } else {
            mainHandler.postDelayed({ runnable() }, MIN_MAIN_THREAD_POST_INTERVAL_MS)
            lastPost = System.currentTimeMillis() + MIN_MAIN_THREAD_POST_INTERVAL_MS
        }
    }

    override fun onVolumeChanged(adMediaInfo: AdMediaInfo, volume: Int) {
    }

    override fun setIsFullscreen(isFullscreen: Boolean) {
    }

    override fun onError(adMediaInfo: AdMediaInfo) {
    }

    override fun onLoaded(adMediaInfo: AdMediaInfo) {
    }

    override fun onAdProgress(adMediaInfo: AdMediaInfo, videoProgressUpdate: VideoProgressUpdate) {
    }

    override fun onContentComplete() {
    }

    override fun onPause(adMediaInfo: AdMediaInfo) {
    }

    override fun onPlay(adMediaInfo: AdMediaInfo) {
    }

    override fun onBuffering(adMediaInfo: AdMediaInfo) {
    }

    override fun onResume(adMediaInfo: AdMediaInfo) {
    }

    override fun onEnded(adMediaInfo: AdMediaInfo) {
    }
}
