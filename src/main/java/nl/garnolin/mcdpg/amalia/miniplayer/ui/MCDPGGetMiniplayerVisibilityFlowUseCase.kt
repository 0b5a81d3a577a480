package nl.garnolin.mcdpg.amalia.miniplayer.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.miniplayer.ui.repository.MiniplayerStateRepository

/**
 * Emits whether the miniplayer shows, that is whether an audio player is active, for hosts that
 * make room for it.
 */
class MCDPGGetMiniplayerVisibilityFlowUseCase(
    private val repository: MiniplayerStateRepository =
        AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
) {
    operator fun invoke(): Flow<Boolean> =
        repository.activePlayableStateFlow.map { it != null }.distinctUntilChanged()
}
