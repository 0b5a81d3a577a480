/*
 * Plugs the game overlay into the module system: settings are built from the caller's builder
 * lambda and handed to the base class, and Koin gets the overlay's module list.
 */
package nl.garnolin.mcdpg.amalia.game.overlay

import android.content.Context

import kotlin.reflect.KClass

import dependencies.ModuleDependencies
import nl.garnolin.mcdpg.amalia.game.overlay.di.gameOverlayModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

class AmaliaGameOverlayModule(
    propertiesBuilder: AmaliaGameOverlaySettings.Builder.() -> Unit
) : AmaliaModule<AmaliaGameOverlaySettings>(
    AmaliaGameOverlaySettings.Builder()
        .apply(propertiesBuilder)
        .build()
) {

    /**
     * Dependencies come from the shared ModuleDependencies set rather than being listed here.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> =
        ModuleDependencies.requiredModules()

    override fun provideKoinModules(): List<Module> =
        gameOverlayModules

    /**
     * Both lifecycle hooks are left empty on purpose, so registering this module has no side
     * effects beyond its Koin modules.
     */
    override fun install(context: Context) {
        // Nothing to install
    }

    override fun onRegistered() {
        // Nothing to do here
    }
}
