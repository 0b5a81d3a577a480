/*
 * Koin definition that builds a new AmaliaAudioPlayableMediaItemMapper on each call and ignores
 * the scope and parameters; MapperModule registers it as a factory.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import nl.garnolin.mcdpg.amalia.player.modern.audio.mapping.AmaliaAudioPlayableMediaItemMapper

internal object AmaliaAudioPlayableMediaItemMapperBuilder : (Scope, ParametersHolder) -> AmaliaAudioPlayableMediaItemMapper {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): AmaliaAudioPlayableMediaItemMapper = AmaliaAudioPlayableMediaItemMapper()
}
