/*
 * Registers the item mapper builder as a Koin factory, so every lookup yields a new mapper.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.di

import org.koin.core.module.Module

internal object MapperModule : (Module) -> Unit {

    override fun invoke(module: Module) {
        module.factory(definition = AmaliaAudioPlayableMediaItemMapperBuilder)
    }
}
