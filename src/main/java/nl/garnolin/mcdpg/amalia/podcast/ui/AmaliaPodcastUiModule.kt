/*
 * Plugs the podcast UI into the module system. The constructor runs the caller's DSL block on a
 * new settings builder and hands the built settings to the base class. Dependencies come from the
 * shared ModuleDependencies set, and Koin modules come from getPodcastUiModules.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui

import android.content.Context
import dependencies.ModuleDependencies as PodcastUiDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.podcast.ui.di.getPodcastUiModules
import org.koin.core.module.Module

class AmaliaPodcastUiModule(settingsBuilder: (AmaliaPodcastUiSettings.Builder).() -> Unit) :
    AmaliaModule<AmaliaPodcastUiSettings>(AmaliaPodcastUiSettings.Builder().apply(settingsBuilder).build()) {

    /**
     * Neither install nor onRegistered does any work in this module.
     */
    override fun install(context: Context) = Unit

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> =
        PodcastUiDependencies.all()

    override fun provideKoinModules(): List<Module> = getPodcastUiModules()

    override fun onRegistered() = Unit
}
