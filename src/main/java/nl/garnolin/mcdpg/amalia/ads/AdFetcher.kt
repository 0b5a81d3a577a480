/*
 * Decides how to get an ad for a media source and reports the result back to AdPlayerManager.
 * fetch picks a path by source type. Audio sources are reported as having no ad straight away.
 * Video sources start a coroutine that runs a dummy call when forceAdTagUrl is non-empty, or
 * otherwise collects the network states of the targeted ad call. Results reach adAvailable or
 * adUnavailable on the main dispatcher, which either restart play with the ad or fall back to
 * content.
 */
package nl.garnolin.mcdpg.amalia.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import nl.garnolin.mcdpg.amalia.model.Ad
import nl.garnolin.mcdpg.amalia.core.mediasource.fetcher.DummyAdCall
import nl.garnolin.mcdpg.amalia.core.mediasource.fetcher.TargetAdCall
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AudioAmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.VideoAmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.model.NetworkState

class AdFetcher(private val adPlayerManager: AdPlayerManager) {


    /**
     * Reads through to the manager, so the fetcher and the manager share one player manager.
     */
    val playerManager: PlayerManagerLegacy get() = adPlayerManager.playerManager

    /**
     * Ad is fetched; hand it to the ad player and try to play it
     */
    fun adAvailable(ad: Ad) {
        // Setting ad clears the manager's adUnavailable flag, so maybePlay moves on to the
        // ad-state switch instead of falling back to content.
        adPlayerManager.ad = ad
        adPlayerManager.maybePlay()
    }

    /**
     * No ad is returned. Play content instead
     */
    fun adUnavailable(reason: String) {
        // While this flag is set, maybePlay goes straight to content and does not fetch again.
        adPlayerManager.adUnavailable = true
        playerManager.playContent()
    }


    /**
     * A null source, or any other source type, matches neither branch, so nothing is fetched and
     * no callback fires.
     */
    fun fetch(source: AmaliaMediaSource?) {
        if (source is AudioAmaliaMediaSource) {
            fetchForAudioMediaSource(source)
        } else if (source is VideoAmaliaMediaSource) {
            fetchForVideoMediaSource(source)
        }
    }

    fun fetchForAudioMediaSource(audioMediaSource: AudioAmaliaMediaSource) {
        adUnavailable("AudioAmaliaMediaSource does not support ads")
    }

    fun fetchForVideoMediaSource(videoSource: VideoAmaliaMediaSource) {
        // Each fetch creates its own main-thread scope, so callbacks leave the background
        // coroutine before they touch the player.
        val scope = CoroutineScope(Dispatchers.Main)


        // Comparing with true treats both null and an empty string as no override.
        if (forceAdTagUrl?.isNotEmpty() == true) {
            GlobalScope.launch {
                //Test with a RnAdTag
                val tag = DummyAdCall(playerManager.stateMachine).execute()
                scope.launch {
                    adAvailable(tag)
                }
            }
        } else {
            GlobalScope.launch {

                TargetAdCall(playerManager.stateMachine).execute(videoSource)
                        .collect {
                            // Emissions that carry no adResponse are skipped, and collection
                            // continues.
                            val adResponse = it.extra?.adResponse ?: return@collect
                            when (adResponse.state) {
                                is NetworkState.Idle -> {/* ignored */

                                }
                                is NetworkState.Fetching -> {/* ignored */

                                }
                                is NetworkState.Ready -> {
                                    scope.launch {
                                        val rnAdTag = adResponse.result
                                        // A Ready state with a null result, or with an empty URL,
                                        // is reported as unavailable.
                                        if (rnAdTag == null) {
                                            adUnavailable("Ad result is null")
                                        } else if (rnAdTag.url().isNotEmpty()) {
                                            adAvailable(rnAdTag)
                                        } else {
                                            adUnavailable("Ad Url is empty")
                                        }
                                    }
                                }
                                is NetworkState.Error -> {
                                    scope.launch {
                                        adUnavailable("Ad Call Error: ${adResponse.state}")
                                    }
                                }
                            }

                        }

            } ?: adUnavailable("Mediasource is null")


        }

    }
    companion object {
        /**
         * Lives in the companion object, so it is shared by every AdFetcher; any non-empty value
         * sends later video fetches to the dummy call.
         */
        var forceAdTagUrl: String? = null
    }
}
