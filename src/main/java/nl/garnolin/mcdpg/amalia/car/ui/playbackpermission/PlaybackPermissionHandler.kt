/*
 * Keeps the holder's permission for the Video playback type in step with the car connection state.
 * Building an instance starts a coroutine in GlobalScope on the given main dispatcher. That
 * coroutine collects the repository's carConnectionState flow and hands each emitted value to
 * updatePlaybackAllowed, which writes the matching flag into the shared permission holder.
 */
package nl.garnolin.mcdpg.amalia.car.ui.playbackpermission

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.car.ui.state.CarConnectionState
import nl.garnolin.mcdpg.amalia.car.ui.state.CarConnectionStateRepository
import nl.garnolin.mcdpg.amalia.player.common.playbackpermission.AmaliaPlaybackbackPermissionStateHolder
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType

internal class PlaybackPermissionHandler(
    private val carConnectionStateRepository: CarConnectionStateRepository,
    private val playbackbackPermissionStateHolder: AmaliaPlaybackbackPermissionStateHolder,
    private val mainDispatcher: CoroutineDispatcher
) {

    init {
        // Observation starts during construction, so no separate start call is needed, and it
        // begins before any other member is used.
        startObserving()
    }

    private fun startObserving() {
        GlobalScope.launch(mainDispatcher) {
            carConnectionStateRepository.carConnectionState.collect {
                // States are applied in the order they are emitted, so the most recently emitted
                // state decides the flag.
                updatePlaybackAllowed(it)
            }
        }
    }

    // Video playback is only permitted while no car is connected.
    private fun updatePlaybackAllowed(
        carConnectionState: CarConnectionState
    ) {
        // Despite its name, this is the PlaybackType passed to the holder, not a boolean.
        val isVideo = PlaybackType.Video
        carConnectionState.let { state ->
            when (state) {
                CarConnectionState.Connected -> {
                    playbackbackPermissionStateHolder.setIsPermitted(
                        isVideo, false
                    )
                }
                CarConnectionState.NotConnected -> {
                    playbackbackPermissionStateHolder.setIsPermitted(
                        isVideo, true
                    )
                }
            }
        }
    }
}
