/*
 * Fetches production info for a MyChannels media source and reports progress as a cold flow of
 * source copies: first one marked Fetching, then one marked either Ready with the production info
 * attached or Error. The repository call and the emissions run on the IO dispatcher. The state
 * machine is notified on the Main dispatcher before and after the fetch.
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
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import nl.garnolin.mcdpg.amalia.model.NetworkState

class MyChannelsVideoCall(val stateMachine: StateMachine) {
    // Emits a copy of the source carrying the given fetch state and returns that copy.
    private suspend fun FlowCollector<MyChannelsMediaSource>.emit(
        src: MyChannelsMediaSource,
        state: NetworkState,
        additionalUpdates: ((MyChannelsMediaSource) -> Unit)? = null
    ): MyChannelsMediaSource {
        // Each call builds a new copy, so every emission is a distinct object; additionalUpdates
        // runs after fetchState is set and before the copy is emitted.
        val copy = src.copy().withBase(src)
        copy.fetchState = state
        additionalUpdates?.invoke(copy)
        emit(copy)
        return copy
    }

    fun execute(
        src: MyChannelsMediaSource
    ): Flow<MyChannelsMediaSource> {
        // This runs when execute is called, not when the flow is collected, so the state machine
        // hears of the start even if the flow is never collected.
        CoroutineScope(Dispatchers.Main).launch {
            stateMachine.onStartFetchProduction()
        }

        return flow {
            // The Fetching copy is the base for the final emission, so that emission starts from
            // the same fields.
            val source = emit(src, NetworkState.Fetching)

            val result = AmaliaRepository.getProductionInfo(
                source.embedType.value,
                source.mcId,
                source.playbackOptions
            )

            // Exactly one final emission follows: Ready on success, or Error whose flag is false
            // for a backend error code and true for a network failure.
            when (result) {
                is ResultWrapper.Success -> {
                    emit(source, NetworkState.Ready) {
                        it.updateExtra {
                            productionInfo = result.value
                        }
                    }
                }
                is ResultWrapper.GenericError -> {
                    emit(
                        source,
                        NetworkState.Error(
                            "MyChannels Backend Error - " +
                                "Request: ${src.uniqueIdentifier} " +
                                "ErrorCode: ${result.code}",
                            false
                        )
                    )
                }
                is ResultWrapper.NetworkError -> {
                    emit(
                        source,
                        NetworkState.Error(
                            "Network error occured while fetching ProductionInfo",
                            true
                        )
                    )
                }
            }

            // This is launched only after the final emission, as a separate coroutine that the
            // flow does not wait for, so the flow may complete before the handler runs.
            CoroutineScope(Dispatchers.Main).launch {
                stateMachine.onFetchProductionResult(result)
            }
        }.flowOn(Dispatchers.IO)
    }
}
