/*
 * Wraps the BFF network client as an Amalia module: the settings are built once at construction
 * from the caller's builder lambda, the basic modules are named as required dependencies, and the
 * Koin definitions come from bffNetworkClient.
 */
package nl.garnolin.mcdpg.amalia.bff.network.client

import android.content.Context
import amalia.modules.basic.AmaliaBasicModules
import nl.garnolin.mcdpg.amalia.bff.network.client.di.bffNetworkClient
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module
import kotlin.reflect.KClass

/**
 * BFF network client module
 *
 * @param settingsBuilder lambda to construct settings
 */
public class AmaliaBffNetworkClientModule(
    settingsBuilder: AmaliaBffNetworkClientSettings.Builder.() -> Unit
) : AmaliaModule<AmaliaBffNetworkClientSettings>(
    AmaliaBffNetworkClientSettings.Builder().apply(block = settingsBuilder).build()
) {

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = AmaliaBasicModules.modules

    override fun install(context: Context) = Unit

    /**
     * These definitions look this instance up in AmaliaModuleRegistry, so it must be registered
     * there before its settings are resolved.
     */
    override fun provideKoinModules(): List<Module> = bffNetworkClient

    override fun onRegistered() = Unit
}
