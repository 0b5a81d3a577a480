/*
 * Fetches an Omny Studio clip for a media source as a flow that emits a new source each time the
 * fetch state changes. It emits Fetching first, then either Ready with the clip attached or an
 * Error. The state machine is told on the main thread when the fetch starts and when the result
 * arrives. The flow body itself runs on the IO dispatcher.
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
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.OmnyMediaSource
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import nl.garnolin.mcdpg.amalia.model.NetworkState

internal class OmnyStudioClipCall(val stateMachine: StateMachine) {

    /**
     * Builds a new source through copy() and withBase(src), sets its fetch state and applies the
     * optional extra updates. It then emits that source and returns it.
     */
    private suspend fun FlowCollector<OmnyMediaSource>.emit(
        src: OmnyMediaSource,
        state: NetworkState,
        additionalUpdates: ((OmnyMediaSource) -> Unit)? = null
    ): OmnyMediaSource {
        val source = src.copy().withBase(src)
        source.fetchState = state
        additionalUpdates?.invoke(source)
        emit(source)

        return source
    }

    fun execute(src: OmnyMediaSource): Flow<OmnyMediaSource> {
        // This runs as soon as execute is called, even if the returned flow is never collected.
        CoroutineScope(Dispatchers.Main).launch {
            stateMachine.onStartFetchOmnyClip()
        }

        return flow {
            var source = emit(src, NetworkState.Fetching)

            // Here we do the actual call to the backend using coroutines
            val omnyClipResult = AmaliaRepository.getPodcastClip(source.clipId, source.organisationId)
            // Only the GenericError branch assigns this value.
            val networkState: NetworkState
            when (omnyClipResult) {
                is ResultWrapper.Success -> {
                    emit(source, NetworkState.Ready) {
                        it.updateExtra {
                            clip = omnyClipResult.value
                        }
                    }
                }
                is ResultWrapper.GenericError -> {
                    networkState = NetworkState.Error("OmnyStudio Backend Error - Request: ${src.uniqueIdentifier} ErrorCode: ${omnyClipResult.code}", false)
                    emit(source, networkState)
                }
                is ResultWrapper.NetworkError -> {
                    emit(source, NetworkState.Error("Network error occurred while fetching OmnyClip", true))
                }
            }

            // The raw ResultWrapper is passed on here for every outcome, after the terminal state
            // has been emitted.
            CoroutineScope(Dispatchers.Main).launch {
                stateMachine.onFetchOmnyClipResult(omnyClipResult)
            }
        }.flowOn(Dispatchers.IO)
    }
}
