/*
 * Defines the audio playback module. It builds its settings from a DSL block, declares its
 * dependencies and supplies its Koin modules. Once installation completes, it resolves the intent
 * factory and the session activity holder from Koin and connects them. This means both must be
 * resolvable by then. The install and registration hooks do nothing.
 */
package nl.garnolin.mcdpg.amalia.audio.playback

import android.content.Context

import dependencies.ModuleDependencies

import kotlin.reflect.KClass

import nl.garnolin.mcdpg.amalia.audio.playback.di.audioPlaybackModules
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.SessionActivityHolder

import org.koin.core.module.Module

/**
 * The builder block is applied to a fresh Builder, and the result is built before being handed to
 * the superclass. Settings are therefore fixed when the module is constructed.
 */
public class AmaliaAudioPlaybackModule(
    settingsBuilder: AmaliaAudioPlaybackSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaAudioPlaybackSettings>(
    settings = AmaliaAudioPlaybackSettings.Builder().apply(settingsBuilder).build(),
) {
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> {
        return ModuleDependencies.audioPlayback()
    }

    override fun install(context: Context) {
    }

    override fun onRegistered() {
    }

    override fun onInstallationCompleted() {
        setupSessionActivityHolder()
    }

    override fun provideKoinModules(): List<Module> {
        return audioPlaybackModules
    }

    /**
     * Resolves an instance of T from the Koin instance held by AmaliaKoinContext.
     */
    private inline fun <reified T : Any> get(): T =
        AmaliaKoinContext.instance.requireKoin("Inject koin instances").get()

    private fun setupSessionActivityHolder() {
        val mcdpgAudioIntentFactory: MCDPGAudioIntentFactory = get()
        val sessionActivityHolder = get<SessionActivityHolder>()
        // Registers a lambda instead of an intent, so the audio player intent is created each time
        // the holder invokes it.
        sessionActivityHolder.setCreateIntent {
            mcdpgAudioIntentFactory.createAudioPlayerIntent()
        }
    }
}
