/*
 * Defines the overlay data module for the registry. Its settings are built once, at construction,
 * by running the caller's configure block on a fresh builder. The module contributes
 * videoOverlayDataModules to Koin.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.data

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.video.overlay.data.di.videoOverlayDataModules
import org.koin.core.module.Module

/**
 * The video overlay's data: the recommendations it shows.
 * Settings are built once, here, from the caller's block.
 */
public class AmaliaVideoOverlayDataModule(
    settingsConfigure: AmaliaVideoOverlayDataSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaVideoOverlayDataSettings>(AmaliaVideoOverlayDataSettings.Builder().apply(settingsConfigure).build()) {

    override fun provideKoinModules(): List<Module> = videoOverlayDataModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.defaults()

    /**
     * Installing and registering need no work here; the Koin modules carry everything.
     */
    override fun install(context: Context) {}

    override fun onRegistered() {}
}
