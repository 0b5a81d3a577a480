/*
 * Koin definition that constructs an AudioPlaybackSpeedRepository and resolves its cache by type
 * from the calling scope; resolution fails if no cache definition of that type exists.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.AudioPlaybackSpeedRepository

internal object AudioPlaybackSpeedRepositoryBuilder : (Scope, ParametersHolder) -> AudioPlaybackSpeedRepository {

    override fun invoke(scope: Scope, params: ParametersHolder): AudioPlaybackSpeedRepository =
        AudioPlaybackSpeedRepository(
            cache = scope.get()
        )
}
