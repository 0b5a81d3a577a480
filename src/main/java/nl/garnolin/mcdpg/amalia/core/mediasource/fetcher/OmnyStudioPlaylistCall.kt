/*
 * Fetches the clips of an Omny Studio playlist from the repository and routes the outcome to a
 * caller's callback or to the state machine. execute signals the fetch start at once, then returns
 * a cold flow whose body runs the repository call only when collected. Each outcome is posted
 * through MainScope, so the callback and state machine run on the main thread.
 */
package nl.garnolin.mcdpg.amalia.core.mediasource.fetcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.core.core.model.Clips
import nl.garnolin.mcdpg.amalia.core.core.model.OmnyPlaylist
import nl.garnolin.mcdpg.amalia.core.data.api.call.ResultWrapper
import nl.garnolin.mcdpg.amalia.core.data.repo.AmaliaRepository
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioApiException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioNetworkException
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.OmnyMediaSource
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import nl.garnolin.mcdpg.amalia.model.NetworkState

class OmnyStudioPlaylistCall(
    val stateMachine: StateMachine
) {

    @Suppress("UnusedPrivateMember")
    private suspend fun FlowCollector<OmnyMediaSource>.emit(
        source: OmnyMediaSource,
        fetchState: NetworkState,
        additionalUpdates: ((OmnyMediaSource) -> Unit)? = null
    ): OmnyMediaSource {
        val newSource = source.copy().withBase(source)
        newSource.fetchState = fetchState

        additionalUpdates?.invoke(newSource)

        emit(newSource)

        return newSource
    }

    fun execute(playlist: OmnyPlaylist, onClipsReady: (Clips) -> Unit): Flow<OmnyMediaSource> {
        // Runs as soon as execute is called, not on collection, so the start state is set even if
        // the flow is never collected.
        MainScope().launch {
            stateMachine.onStartFetchOmnyClip()
        }

        // Nothing is emitted here; results leave through onClipsReady or stateMachine.onException.
        return flow<OmnyMediaSource> {
            val result = AmaliaRepository.getPodcastPlaylistClips(playlist.organisationId, playlist.playlistId)

            // Success hands the clips to the callback; the two error kinds become an API or a
            // network exception in the state machine.
            if (result is ResultWrapper.Success) {
                MainScope().launch {
                    onClipsReady.invoke(result.value)
                }
            } else if (result is ResultWrapper.GenericError) {
                MainScope().launch { stateMachine.onException(AmaliaAudioApiException()) }
            } else if (result is ResultWrapper.NetworkError) {
                MainScope().launch { stateMachine.onException(AmaliaAudioNetworkException()) }
            }
        }.flowOn(Dispatchers.IO)
    }
}
