/*
 * Registers the podcast data feature with the Amalia module system. Its settings come from
 * applying the caller's builder lambda to a fresh Builder, its dependencies from the shared
 * default set, and its Koin bindings from getPodcastDataModules. The install and registration
 * hooks do nothing.
 */
package nl.garnolin.mcdpg.amalia.podcast.data

import android.content.Context
import dependencies.ModuleDependencies as DefaultDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.podcast.data.di.getPodcastDataModules
import org.koin.core.module.Module

public class AmaliaPodcastDataModule(settingsBuilder: AmaliaPodcastDataSettings.Builder.() -> Unit) :
    AmaliaModule<AmaliaPodcastDataSettings>(AmaliaPodcastDataSettings.Builder().apply(settingsBuilder).build()) {
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = DefaultDependencies.all()

    override fun provideKoinModules(): List<Module> = getPodcastDataModules()

    override fun install(context: Context) {}

    override fun onRegistered() {}
}
