/*
 * Builds the overlay module's settings from a caller lambda, and supplies the overlay Koin
 * definitions and the dependency set from ModuleDependencies; registering and installing do
 * nothing.
 */
package nl.garnolin.mcdpg.amalia.overlay

import kotlin.reflect.KClass
import android.content.Context
import dependencies.ModuleDependencies
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.overlay.di.overlayModules
import org.koin.core.module.Module

/**
 * The builder runs on a newly constructed AmaliaOverlaySettings, so it changes only what it sets.
 */
public class AmaliaOverlayModule(propertiesBuilder: AmaliaOverlaySettings.() -> Unit) :
    AmaliaModule<AmaliaOverlaySettings>(
        settings = AmaliaOverlaySettings().apply(propertiesBuilder)
    ) {

    override fun provideKoinModules(): List<Module> = overlayModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> =
        ModuleDependencies.dependencies()

    override fun onRegistered() {
        // no-op
    }
    override fun install(context: Context) {
        // no-op
    }
}
