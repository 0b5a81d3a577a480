/*
 * Fetches a MyChannels podcast episode for a media source and reports progress as a cold flow of
 * copies of that source. Each step emits a fresh copy whose fetchState moves from Fetching to
 * either Ready or Error. The state machine is told on the main thread when the fetch starts and
 * when the result arrives, while the flow body itself runs on IO.
 */
package nl.garnolin.mcdpg.amalia.core.mediasource.fetcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.core.data.api.call.ResultWrapper
import nl.garnolin.mcdpg.amalia.core.data.repo.AmaliaRepository
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsPodcastMediaSource
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import nl.garnolin.mcdpg.amalia.model.NetworkState

internal class MyChannelsPodcastCall(val stateMachine: StateMachine) {

    /**
     * Emits a copy instead of mutating src, so each collected value is a distinct object.
     * additionalUpdates runs on the copy before it is emitted, which is how the Ready state
     * carries the episode.
     */
    private suspend fun emit(
        collector: FlowCollector<MyChannelsPodcastMediaSource>,
        src: MyChannelsPodcastMediaSource,
        state: NetworkState,
        additionalUpdates: ((MyChannelsPodcastMediaSource) -> Unit)? = null
    ): MyChannelsPodcastMediaSource {
        val source = src.copy().withBase(src)
        source.fetchState = state
        additionalUpdates?.let { it(source) }
        collector.emit(source)

        return source
    }

    fun execute(src: MyChannelsPodcastMediaSource): Flow<MyChannelsPodcastMediaSource> {
        // Runs when execute is called, not when the flow is collected, so start is signalled even
        // if nothing collects. Collecting twice fetches twice but signals start only once.
        CoroutineScope(Dispatchers.Main).launch {
            stateMachine.onStartFetchPodcastEpisode()
        }
        return flow {
            // Let everyone know we're fetching the information
            val source = emit(this, src, NetworkState.Fetching)

            // Fetch the podcast episode
            val podcastInfoResult = AmaliaRepository.getMyChannelsPodcastEpisode(source.id)
            // GenericError is marked non-retryable while NetworkError allows a retry. The backend
            // message embeds the original src identifier and the error code.
            when (podcastInfoResult) {
                is ResultWrapper.Success -> emit(this, source, NetworkState.Ready) {
                    it.updateExtra {
                        podcastEpisode = podcastInfoResult.value
                    }
                }
                is ResultWrapper.GenericError -> emit(
                    this,
                    source,
                    NetworkState.Error(
                        message = "MyChannels Backend Error - Request: ${src.uniqueIdentifier} ErrorCode: ${podcastInfoResult.code}",
                        canRetry = false
                    )
                )
                is ResultWrapper.NetworkError -> emit(
                    this,
                    source,
                    NetworkState.Error(
                        message = "Network error occured while fetching ProductionInfo",
                        canRetry = true
                    )
                )
            }

            // Reports the raw result after the final emission, in a new main-thread scope that is
            // not tied to the flow's IO context.
            CoroutineScope(Dispatchers.Main).launch {
                stateMachine.onFetchPodcastEpisodeResult(podcastInfoResult)
            }
        }.flowOn(Dispatchers.IO)
    }
}
