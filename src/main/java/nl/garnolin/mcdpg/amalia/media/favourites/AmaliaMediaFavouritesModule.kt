/*
 * Registers the favourites feature as a module. Its settings are built once, at construction, by
 * running the host's configure block on a fresh Builder, and its Koin definitions come from
 * mediaFavouritesModules.
 */
package nl.garnolin.mcdpg.amalia.media.favourites

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.media.favourites.di.mediaFavouritesModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * The podcast series and video shows that the user follows.
 */
public class AmaliaMediaFavouritesModule(
    settingsConfigure: AmaliaMediaFavouritesSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaMediaFavouritesSettings>(
    AmaliaMediaFavouritesSettings.Builder().apply(settingsConfigure).build()
) {
    override fun provideKoinModules(): List<Module> = mediaFavouritesModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.none()

    /**
     * No setup runs at install or at registration; the feature is reached through its Koin
     * definitions.
     */
    override fun install(context: Context) {
        // no-op
    }

    override fun onRegistered() {
        // no-op
    }
}
