/*
 * Defines the legacy video UI module. Its settings are built once, at construction, by running the
 * caller's block on a fresh builder, and it supplies videoUiModules to Koin.
 */
package nl.garnolin.mcdpg.amalia.video.ui

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.video.ui.di.videoUiModules
import org.koin.core.module.Module

/**
 * The legacy (view based) video UI. Settings are built once, here, from the caller's block.
 */
public class AmaliaVideoUiModule(
    settingsConfigure: AmaliaVideoUiSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaVideoUiSettings>(AmaliaVideoUiSettings.Builder().apply(settingsConfigure).build()) {

    override fun provideKoinModules(): List<Module> = videoUiModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.defaults()

    /**
     * Installing and registering need no work; everything comes from the Koin modules.
     */
    override fun install(context: Context) {}

    override fun onRegistered() {}
}
