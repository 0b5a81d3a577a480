package nl.garnolin.mcdpg.amalia.destination.video.data

import android.content.Context
import dependencies.ModuleDependencies
import nl.garnolin.mcdpg.amalia.destination.video.data.di.destinationVideoDataModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module
import kotlin.reflect.KClass

/**
 * The video destination's data: its pages from the backend and the settings they are read with.
 *
 * @param settingsConfiguration configures the [AmaliaDestinationVideoDataSettings].
 */
public class AmaliaDestinationVideoDataModule(
    settingsConfiguration: AmaliaDestinationVideoDataSettings.Builder.() -> Unit
) : AmaliaModule<AmaliaDestinationVideoDataSettings>(
    AmaliaDestinationVideoDataSettings.Builder().apply(settingsConfiguration).build()
) {
    override fun provideKoinModules(): List<Module> = destinationVideoDataModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.defaults()

    override fun install(context: Context) {
    }

    override fun onRegistered() {
    }
}
