package nl.garnolin.mcdpg.amalia.core.mediasource.fetcher

import app.textsource.TextSourceHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import nl.garnolin.mcdpg.amalia.model.AdResponse
import nl.garnolin.mcdpg.amalia.core.data.api.call.ResultWrapper
import nl.garnolin.mcdpg.amalia.core.data.repo.AmaliaRepository
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getChannelBody
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getDuration
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getOrigin
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getPlayerOptionsBody
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getShowBody
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getVideoBody
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.isAdsEnabled
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.isLive
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import nl.garnolin.mcdpg.amalia.model.NetworkState
import tracking.AdTagProperties

/**
 * <pre>
 * Fetch a Target Ad.
 *
 * Status Transitions:
 * Fetching
 * --> Ready      : Backend returns success and Ad url is not empty
 * --> Error      : Backend returns success and Ad url is empty
 * --> Error      : Backend returns an error
 * --> Error      : Network error
 *
 * </pre>
 */
internal class TargetAdCall(val stateMachine: StateMachine) {

    companion object {
        const val BODY_VALUE_PLATFORM = "android"
        const val BODY_KEY_TARGET = "target"
        const val BODY_KEY_LIVE = "live"
        const val BODY_KEY_DURATION = "duration"
        const val BODY_KEY_ADS_ENABLED = "adsEnabled"
        const val BODY_KEY_VIDEO = "video"
        const val BODY_KEY_CHANNEL = "channel"
        const val BODY_KEY_PLAYER_OPTIONS = "playerOptions"
        const val BODY_KEY_SHOW = "show"
        const val BODY_KEY_ORIGIN = "origin"
        const val BODY_KEY_TCF_STRING = "tcfString"
    }

    /**
     * Builds a hashmap consisting of all the key value pairs that should be posted to the API to identify the source.
     *
     * @return The HashMap that should be in the json body.
     */
    private fun createRequestBody() = with(stateMachine.state.mediaSource!!) {
        val playerManager = stateMachine.playerManager
        val playbackPlayerDetails: Map<String, Any?>?
        val map = hashMapOf<String, Any?>(
            BODY_KEY_TARGET to BODY_VALUE_PLATFORM,
            BODY_KEY_LIVE to isLive(),
            BODY_KEY_DURATION to getDuration(),
            BODY_KEY_ADS_ENABLED to isAdsEnabled(),
            BODY_KEY_VIDEO to getVideoBody(),
            BODY_KEY_CHANNEL to getChannelBody(),
            BODY_KEY_SHOW to getShowBody(),
            BODY_KEY_PLAYER_OPTIONS to getPlayerOptionsBody(),
            BODY_KEY_ORIGIN to getOrigin()
        )
        // tcfString is sent only when the app has registered a consent string provider; otherwise
        // the key is absent, not null.
        TextSourceHolder.getSourceProvider()?.let { provider ->
            map[BODY_KEY_TCF_STRING] = provider()
        }
        playerManager.key.let {
            playbackPlayerDetails = AdTagProperties.getProperties(it)
        }

        // Added last, so any key the player details share with the base body, including tcfString,
        // overrides the earlier value.
        map.putAll(playbackPlayerDetails ?: emptyMap())
        map
    }

    private suspend fun emit(
        collector: FlowCollector<AmaliaMediaSource>,
        src: AmaliaMediaSource,
        state: NetworkState,
        additionalUpdates: ((AdResponse) -> Unit)? = null
    ): AmaliaMediaSource {
        src.updateExtra {
            // Created on first emit only; later emits keep the existing AdResponse and its fields.
            if (adResponse == null) {
                adResponse = AdResponse()
            }
            adResponse?.also { adResponse ->
                adResponse.state = state
                // Runs after the state is set, so Ready and its result land in one update.
                additionalUpdates?.invoke(adResponse)
            }
        }
        collector.emit(src)
        return src
    }

    /**
     * @param src The ads Media Source that will be used to fetch the TargetAd Url
     */
    fun execute(src: AmaliaMediaSource): Flow<AmaliaMediaSource> {
        // Launched when execute is called, not when the flow is collected, so this runs even if
        // the flow is never collected, and its order against the Fetching emission is not fixed.
        CoroutineScope(Dispatchers.Main).launch {
            stateMachine.onStartFetchAdTag()
        }

        // flowOn moves the request and every emission below onto the IO dispatcher; the collector
        // still receives values in its own context.
        return flow {
            // The same AmaliaMediaSource instance is updated and re-emitted each time, so collectors see
            // one mutated object.
            val adSource = emit(this, src, NetworkState.Fetching)

            val requestBody = createRequestBody()
            val adByIdWrapper = AmaliaRepository.getAdTag(requestBody)
            when (adByIdWrapper) {
                is ResultWrapper.Success -> {
                    // A success with an empty url still ends in Error.
                    if (adByIdWrapper.value.url.isNotEmpty()) {
                        emit(this, adSource, NetworkState.Ready) { e -> e.result = adByIdWrapper.value }
                    } else {
                        emit(
                            this,
                            adSource,
                            NetworkState.Error(
                                "TargetAd Url is empty -  Request: ${src.uniqueIdentifier}",
                                false
                            )
                        )
                    }
                }
                is ResultWrapper.GenericError -> {
                    emit(
                        this,
                        adSource,
                        NetworkState.Error(
                            "TargetAd Backend Error - Request: ${src.uniqueIdentifier}" +
                                " ErrorCode: ${adByIdWrapper.code}",
                            false
                        )
                    )
                }
                is ResultWrapper.NetworkError -> {
                    // Only this Error passes true; the backend and empty-url errors pass false.
                    emit(
                        this,
                        adSource,
                        NetworkState.Error("Network error", true)
                    )
                }
            }

            // Reported on Main only after the final state has been emitted.
            CoroutineScope(Dispatchers.Main).launch {
                stateMachine.onFetchAdTagResult(adByIdWrapper)
            }
        }.flowOn(Dispatchers.IO)
    }
}
