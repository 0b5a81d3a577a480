/*
 * Miniplayer feature module: it builds its settings from the host's configure block, depends on no
 * other module, and contributes the miniplayer Koin modules. Install and registration do nothing.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui

import android.content.Context
import dependencies.ModuleDependencies as MiniplayerDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.miniplayer.ui.di.miniplayerUiModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * The miniplayer: its theme settings and the Koin modules of its view model and repository.
 */
class AmaliaMiniplayerUiModule(settingsBuilder: AmaliaMiniplayerUiSettings.Builder.() -> Unit) :
    AmaliaModule<AmaliaMiniplayerUiSettings>(AmaliaMiniplayerUiSettings.Builder().apply(settingsBuilder).build()) {

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = MiniplayerDependencies.none()

    /**
     * Returns the same list on each call, so the Koin modules are shared objects.
     */
    override fun provideKoinModules(): List<Module> = miniplayerUiModules

    override fun install(context: Context) = Unit

    override fun onRegistered() = Unit
}
