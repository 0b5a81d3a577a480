/*
 * Contributes the legacy mediasource Koin modules to the Amalia DI container. The constructor
 * applies the caller's builder lambda to a fresh settings builder and passes the built settings to
 * the base class. The module declares only the default required dependencies, and its registration
 * and install hooks do nothing.
 */
package nl.garnolin.mcdpg.amalia.player.legacy.mediasource

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.module.definition.DependencyDefaults
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.di.playerLegacyMediasourceModules
import org.koin.core.module.Module

/**
 * Defines a module for mediasource-legacy that provides its Koin modules
 * to the Amalia DI container.
 */
class AmaliaPlayerLegacyMediasourceModule(
    settingsBuilder: AmaliaPlayerLegacyMediasourceSettings.Builder.() -> Unit
) : AmaliaModule<AmaliaPlayerLegacyMediasourceSettings>(
        AmaliaPlayerLegacyMediasourceSettings.Builder().also(settingsBuilder).build()
    ) {
    /**
     * Declares no dependencies of its own beyond the shared defaults.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> {
        return DependencyDefaults.defaultRequiredDependencies()
    }

    override fun provideKoinModules(): List<Module> {
        return playerLegacyMediasourceModules
    }

    override fun onRegistered() { }

    override fun install(
        context: Context
    ) { }
}
