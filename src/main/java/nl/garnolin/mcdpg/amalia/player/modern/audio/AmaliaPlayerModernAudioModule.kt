/*
 * Registers the modern audio player as an Amalia module. Its settings come from the caller's block
 * at construction, its Koin definitions from playerModernAudioModules, and it requires no other
 * module.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.modern.audio.di.playerModernAudioModules
import org.koin.core.module.Module

/**
 * The modern (media3) audio player: its players, their coordinator, the media session and its notification.
 */
public class AmaliaPlayerModernAudioModule(
    settingsBuilder: AmaliaPlayerModernAudioSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaPlayerModernAudioSettings>(
    AmaliaPlayerModernAudioSettings.Builder().apply(settingsBuilder).build()
) {
    override fun provideKoinModules(): List<Module> = playerModernAudioModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.none()

    /**
     * Both install and onRegistered do nothing; only the Koin definitions do work.
     */
    override fun install(context: Context) {
        // no-op
    }

    override fun onRegistered() {
        // no-op
    }
}
