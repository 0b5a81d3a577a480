package nl.garnolin.mcdpg.amalia.bff.network.client.di

import nl.garnolin.mcdpg.amalia.bff.network.client.AmaliaBffNetworkClientModule
import nl.garnolin.mcdpg.amalia.bff.network.client.AmaliaBffNetworkClientSettings
import nl.garnolin.mcdpg.amalia.bff.network.client.converter.AmaliaBffResponseHttpErrorConverter
import nl.garnolin.mcdpg.amalia.bff.network.client.converter.AmaliaBffResponseHttpErrorTypedConverter
import nl.garnolin.mcdpg.amalia.bff.network.client.http.AmaliaBffHttpClientFactory
import nl.garnolin.mcdpg.amalia.bff.network.client.serializer.AmaliaBffNetworkClientJsonProvider
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

private val amaliaModule = module {
    single<AmaliaBffNetworkClientModule> {
        // Taken from the registry rather than built here, so settings come from the registered
        // instance; resolution throws if the module was never registered.
        get<AmaliaModuleRegistry>().get(AmaliaBffNetworkClientModule::class)
            ?: error("No module registered for ${AmaliaBffNetworkClientModule::class}")
    }
    // A factory, but it reads from the single module instance, so every lookup returns the same
    // settings.
    factory<AmaliaBffNetworkClientSettings> {
        get<AmaliaBffNetworkClientModule>().settings
    }
}

private val serializerModule = module {
    // One JSON provider shared by all consumers.
    singleOf(::AmaliaBffNetworkClientJsonProvider)
}

private val clientModule = module {
    // A new instance on every injection.
    factoryOf(::AmaliaBffResponseHttpErrorConverter)
    factoryOf(::AmaliaBffResponseHttpErrorTypedConverter)
    factoryOf(::AmaliaBffHttpClientFactory)
}

/**
 * The Koin modules that wire up the Amalia BFF (Backend For Frontend) network client.
 *
 * The provided modules include:
 * - Main module: Registers the [AmaliaBffNetworkClientModule] and its [AmaliaBffNetworkClientSettings]
 * - Serializer module: Provides JSON serialization capabilities through [AmaliaBffNetworkClientJsonProvider]
 * - Client module: Registers the error converters and the [AmaliaBffHttpClientFactory]
 */
public val bffNetworkClient: List<Module> = listOf(amaliaModule, serializerModule, clientModule)
