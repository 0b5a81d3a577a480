/*
 * Wraps the network settings in an AmaliaModule. The constructor runs the caller's lambda on a
 * fresh AmaliaNetworkSettings.Builder and builds the settings before the superclass receives them.
 * install and onRegistered do nothing; dependencies come from ModuleDependencies.required() and
 * Koin modules from networkModules.
 */
package nl.garnolin.mcdpg.amalia.network

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.network.di.networkModules
import org.koin.core.module.Module

class AmaliaNetworkModule(settingsBuilder: AmaliaNetworkSettings.Builder.() -> Unit) :
    AmaliaModule<AmaliaNetworkSettings>(
        settings = AmaliaNetworkSettings.Builder().apply(settingsBuilder).build()
    ) {
    override fun install(context: Context) = Unit
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.required()
    override fun onRegistered() {
    }

    override fun provideKoinModules(): List<Module> = networkModules
}
