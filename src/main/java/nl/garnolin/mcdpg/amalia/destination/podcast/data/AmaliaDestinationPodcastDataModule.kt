/*
 * Registers the podcast destination data feature: settings come from applying the caller's lambda
 * to a fresh builder, dependencies are the default set, and its Koin modules are
 * destinationPodcastDataModules.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data

import android.content.Context
import dependencies.ModuleDependencies
import nl.garnolin.mcdpg.amalia.destination.podcast.data.di.destinationPodcastDataModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module
import kotlin.reflect.KClass

/**
 * Initializes this module with the provided settings.
 *
 * @param settingsBuilder Lambda to configure the [AmaliaDestinationPodcastDataSettings].
 */
public class AmaliaDestinationPodcastDataModule(
    settingsConfiguration: AmaliaDestinationPodcastDataSettings.Builder.() -> Unit
) : AmaliaModule<AmaliaDestinationPodcastDataSettings>(
    settings = AmaliaDestinationPodcastDataSettings.Builder().apply(settingsConfiguration).build()
) {
    /**
     * Registration and install need no work here; setup happens through the Koin modules.
     */
    override fun onRegistered() {
        // No-op
    }

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.defaults()

    override fun install(context: Context) {
        // No-op
    }

    override fun provideKoinModules(): List<Module> = destinationPodcastDataModules
}
