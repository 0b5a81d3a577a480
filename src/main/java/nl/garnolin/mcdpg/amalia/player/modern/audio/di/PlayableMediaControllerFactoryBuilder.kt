/*
 * Koin definition that builds a PlayableMediaControllerFactory from the shared player owner holder
 * and a playable media item mapper.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.playablecontroller.PlayableMediaControllerFactory

internal object PlayableMediaControllerFactoryBuilder : (Scope, ParametersHolder) -> PlayableMediaControllerFactory {

    /**
     * Both dependencies are resolved by type from the calling scope, so lookup fails unless
     * matching definitions are registered; parameters are ignored.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): PlayableMediaControllerFactory = PlayableMediaControllerFactory(
        audioSharedPlayerOwnerHolder = scope.get(),
        audioPlayableMediaItemMapper = scope.get()
    )
}
