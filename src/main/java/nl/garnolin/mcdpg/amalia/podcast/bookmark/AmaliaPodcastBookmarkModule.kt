/*
 * Registers the podcast bookmark feature as an Amalia module. Its settings are built once at
 * construction by applying the caller's lambda to a fresh Builder. Required dependencies come from
 * the set that the AmaliaMCDPGPodcastsModule alias returns, and Koin modules come from
 * podcastBookmarkModules. Registration and install do no work.
 */
package nl.garnolin.mcdpg.amalia.podcast.bookmark

import android.content.Context

import kotlin.reflect.KClass

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.podcast.bookmark.di.podcastBookmarkModules

import org.koin.core.module.Module

import dependencies.ModuleDependencies as AmaliaMCDPGPodcastsModule

/**
 * Module used for configuring the Amalia Podcast Bookmark functionality.
 */
class AmaliaPodcastBookmarkModule(
    settingsBuilder: AmaliaPodcastBookmarkSettings.Builder.() -> Unit
) : AmaliaModule<AmaliaPodcastBookmarkSettings>(
    settings = AmaliaPodcastBookmarkSettings.Builder()
        .also(settingsBuilder).build()
) {

    override fun onRegistered() {
        // no-op
    }

    /**
     * The whole set is delegated to the aliased dependency list, so this module declares no extra
     * requirements of its own.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> =
        AmaliaMCDPGPodcastsModule.dependencies()

    override fun install(context: Context) {
        // no-op
    }

    override fun provideKoinModules(): List<Module> = podcastBookmarkModules
}
