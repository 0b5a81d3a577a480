package nl.garnolin.mcdpg.amalia.ads

import nl.garnolin.mcdpg.amalia.ads.provider.IAdsProvider
import nl.garnolin.mcdpg.amalia.ads.provider.ImaAdsProvider
import nl.garnolin.mcdpg.amalia.ads.view.AdVideoLayer
import nl.garnolin.mcdpg.amalia.model.Ad
import nl.garnolin.mcdpg.amalia.core.ext.log
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.core.player.state.AdState

class AdPlayerManager(val playerManager: PlayerManagerLegacy) {

    /**
     * This stores the fetched ad model. It MUST be set,
     * or the ad cannot be played
     */
    var ad: Ad? = null
        set(value) {
            // Setting a non-null ad clears the failure flag so the next maybePlay tries the ad;
            // setting null leaves the flag unchanged.
            field = value
            if (value != null) {
                adUnavailable = false
            }
        }

    /**
     * Set when fetching an ad has failed; cleared again when a new ad is set.
     */
    var adUnavailable = false

    var adsEnabledChecked = false

    /**
     * Provider that plays the ad; created in prepare() and cleared on release.
     */
    var adProvider: IAdsProvider? = null

    var previousMinifiedState: Boolean = false

    /**
     * Remembers the last volume so a provider created later in prepare starts at it; full volume
     * until setVolume is called.
     */
    private var pendingVolume: Float = 1.0f

    var adFetcher = AdFetcher(this)

    val length: Long
        get() = adProvider?.length ?: 0

    val position: Long
        get() = adProvider?.position ?: 0


    // -------------------------------------------------------------------------------------------

    /**
     * Calling this method will start playing the ad, but ONLY if the `ad` instance is set.
     */
    fun maybePlay() {
        // Checked before the null-ad branch, so after a failed fetch content plays and no new
        // fetch starts.
        if (adUnavailable) {
            // This flag is set if fetching an ad has failed.
            playerManager.playContent()
            return
        }
        playerManager.timeLastUsed = System.currentTimeMillis()

        // fetch ends in adAvailable, which sets the ad and calls maybePlay again.
        if (ad == null) {
            // Wait for an ad to be fetched. Maybe play will be called again, when the ad is fetched
            adFetcher.fetch(playerManager.src)
            return
        }

        // Idle builds a provider, Error and Completed fall back to content, and the active states
        // resume the existing provider.
        when (playerManager.adState) {
            is AdState.Idle -> {
                prepare()
            }
            is AdState.Error,
            is AdState.Completed -> {
                playerManager.playContent()
            }
            is AdState.Fetching,
            is AdState.Buffering,
            is AdState.Ready -> {
                adProvider?.play()
            }
            else -> {
            }
        }
    }

    fun pause() {
        when (playerManager.adState) {
            is AdState.Idle,
            is AdState.Completed,
            is AdState.Error -> playerManager.pauseContent()

            is AdState.Fetching,
            is AdState.Buffering,
            is AdState.Ready -> adProvider?.pause()
            else -> {
            }
        }
    }

    fun prepare() {
        when (ad) {
            is Ad.Target, is Ad.Url -> {
                this.log("Preparing ad")
                adProvider = ImaAdsProvider(playerManager).apply {
                    adTag = this@AdPlayerManager.ad
                    prepare()
                    // Applies a volume that was set before this provider existed.
                    setVolume(pendingVolume)
                }


            }
            else -> {
                // Ad types other than Target and Url are reported as an ad error before
                // content starts.
                playerManager.stateMachine.onAdErrorEvent(null)
                // Fallback and play the video
                playerManager.playContent()
            }
        }
    }

    fun release() {
        // With no provider this does nothing, and no onAdStopped event is sent.
        adProvider?.let {
            it.release(true)
            playerManager.stateMachine.onAdStopped()
            adProvider = null
        }

    }

    fun setAdLayer(adLayer: AdVideoLayer) {
        adProvider?.setAdLayer(adLayer)
    }

    fun setMinified(minified: Boolean) {
        // Only a change triggers play or pause; since the stored state starts false, a first call
        // with false does nothing.
        if (previousMinifiedState == minified) {
            return
        }

        if (minified) {
            adProvider?.pause()
        } else {
            adProvider?.play()
        }

        previousMinifiedState = minified

    }

    fun setVolume(volume: Float) {
        pendingVolume = volume
        adProvider?.setVolume(volume)
    }

    fun stop() {
        release()
    }
}
