/*
 * Provides the audio queue's Koin modules and, once installation has completed, starts the
 * auto-play trigger observer, but only if the AutoPlayNext feature is enabled in the settings. The
 * settings are built in the constructor from the caller's builder block, so each instance's
 * features are fixed from creation.
 */
package nl.garnolin.mcdpg.amalia.audio.queue

import android.content.Context

import kotlin.reflect.KClass

import dependencies.ModuleDependencies as AudioModuleDependencies

import nl.garnolin.mcdpg.amalia.audio.queue.autoplay.AutoPlayTriggerObserver
import nl.garnolin.mcdpg.amalia.audio.queue.di.audioQueueModules
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule

import org.koin.core.module.Module

/**
 * Module that contains work with queues (like jumping to the previous/next item of a playlist) in the audio playback module.
 */
public class AmaliaAudioQueueModule(
    settingsBuilder: AmaliaAudioQueueSettings.Builder.() -> Unit
) : AmaliaModule<AmaliaAudioQueueSettings>(
    AmaliaAudioQueueSettings.Builder().also(settingsBuilder).build()
) {

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> =
        AudioModuleDependencies.requiredModules()

    override fun onRegistered() {
        // No action
    }

    override fun install(context: Context) {
        // No action
    }

    override fun onInstallationCompleted() {
        // The base class's completion step runs before any observer is started.
        super.onInstallationCompleted()
        // With default settings the feature registry starts empty, so no observer is started.
        val isAutoPlayNextEnabled = settings.features.contains(AmaliaAudioQueueFeature.AutoPlayNext)
        if (isAutoPlayNextEnabled) {
            // The observer is fetched from the shared Koin context only on this enabled path,
            // never when the feature is off.
            val observer: AutoPlayTriggerObserver =
                AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get()
            observer.start()
        }
    }

    override fun provideKoinModules(): List<Module> = audioQueueModules
}
