/*
 * Registers the common data feature as an Amalia module. Its settings come from the caller's block
 * applied to a fresh builder, and its Koin bindings come from commonDataModules. It declares no
 * required modules and does nothing on install or registration.
 */
package nl.garnolin.mcdpg.amalia.common.data

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.common.data.di.commonDataModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * Data that every media feature shares: the installation's device id and the SDK's remote
 * configuration.
 */
public class AmaliaCommonDataModule(
    settingsBuilder: AmaliaCommonDataSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaCommonDataSettings>(
    AmaliaCommonDataSettings.Builder().apply(settingsBuilder).build()
) {
    override fun provideKoinModules(): List<Module> = commonDataModules

    /**
     * Declares no other Amalia modules as required.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.none()

    /**
     * Nothing to set up with the context; everything this module offers comes through its Koin
     * bindings.
     */
    override fun install(context: Context) {
        // no-op
    }

    override fun onRegistered() {
        // no-op
    }
}
