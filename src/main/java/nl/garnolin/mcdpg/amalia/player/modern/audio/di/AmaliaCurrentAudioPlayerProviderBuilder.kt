/*
 * Koin definition that builds an AmaliaCurrentAudioPlayerProvider from the shared player owner
 * holder and an audio player factory.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner.AmaliaCurrentAudioPlayerProvider

internal object AmaliaCurrentAudioPlayerProviderBuilder : (Scope, ParametersHolder) -> AmaliaCurrentAudioPlayerProvider {

    /**
     * Koin resolves both collaborators by type from the calling scope, so lookup throws unless
     * matching definitions are registered; parameters go unused.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AmaliaCurrentAudioPlayerProvider = AmaliaCurrentAudioPlayerProvider(
        audioSharedPlayerOwnerHolder = scope.get(),
        audioPlayerFactory = scope.get()
    )
}
