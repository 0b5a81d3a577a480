/*
 * Defines the destination common UI module. Its settings are built from the builder lambda at
 * construction, it supplies destinationCommonUiModules to Koin, and it declares the dependencies
 * reported by AmaliaCommonDependencies.
 */
package nl.garnolin.mcdpg.amalia.destination.common.ui

import android.content.Context
import dependencies.ModuleDependencies as AmaliaCommonDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.destination.common.ui.di.destinationCommonUiModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

public class AmaliaDestinationCommonUiModule(settingsConfiguration: AmaliaDestinationCommonUiSettings.Builder.() -> Unit) :
    AmaliaModule<AmaliaDestinationCommonUiSettings>(AmaliaDestinationCommonUiSettings.Builder().apply(settingsConfiguration).build()) {

    override fun provideKoinModules(): List<Module> = destinationCommonUiModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = AmaliaCommonDependencies.requiredDependencies()

    /**
     * The install and registration hooks do nothing, so the module only contributes Koin
     * definitions and its dependency set.
     */
    override fun install(context: Context) {
    }

    override fun onRegistered() {
    }
}
