/*
 * Plugs the video overlay into the module system. Settings come from a builder block supplied by
 * the caller. The dependency injection bindings come from the shared overlay module list.
 */
package nl.garnolin.mcdpg.amalia.video.overlay

import kotlin.reflect.KClass

import android.content.Context

import org.koin.core.module.Module

import dependencies.ModuleDependencies

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.video.overlay.di.videoOverlayModules

/**
 * The builder block runs once, during construction, so the settings are fixed before the module is
 * registered.
 */
class AmaliaVideoOverlayModule(
    propertiesBuilder: AmaliaVideoOverlaySettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaVideoOverlaySettings>(
    AmaliaVideoOverlaySettings.Builder().apply(propertiesBuilder).build(),
) {
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.defaults()

    override fun provideKoinModules(): List<Module> =
        videoOverlayModules

    /**
     * Both hooks do nothing, so the Koin modules are this module's only contribution.
     */
    override fun onRegistered() {}
    override fun install(context: Context) {}
}
