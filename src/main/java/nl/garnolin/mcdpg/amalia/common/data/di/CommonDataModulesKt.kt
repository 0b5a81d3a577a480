/*
 * Declares the Koin definitions for common data: the registered common data module and its
 * settings, device id generation, and configuration fetching. Singles such as the id provider,
 * config store and fetcher are created once and shared, while the generator, settings and config
 * API are built anew on each lookup. Callers load the list at the end; the cache, registry, HTTP
 * client, dispatcher and monitor it asks for must be resolvable from other loaded definitions, or
 * lookup fails.
 */
@file:JvmName("CommonDataModulesKt")

package nl.garnolin.mcdpg.amalia.common.data.di

import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataSettings
import nl.garnolin.mcdpg.amalia.common.data.config.AmaliaConfigApi
import nl.garnolin.mcdpg.amalia.common.data.config.AmaliaConfigFetcher
import nl.garnolin.mcdpg.amalia.common.data.config.AmaliaConfigStore
import nl.garnolin.mcdpg.amalia.common.data.deviceid.AmaliaDeviceIdGenerator
import nl.garnolin.mcdpg.amalia.common.data.deviceid.AmaliaDeviceIdProvider
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.persistence.cache.AmaliaCache
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.dsl.module

private val amaliaModule = module {
    // The common data module instance is looked up in the module registry
    single<AmaliaCommonDataModule> {
        (get<AmaliaModuleRegistry>().get(AmaliaCommonDataModule::class)
            ?: error("No module registered for ${AmaliaCommonDataModule::class}")) as AmaliaCommonDataModule
    }
    // Factory, so settings are read from the module each time they are requested.
    factory<AmaliaCommonDataSettings> { get<AmaliaCommonDataModule>().settings }
}

private val deviceIdModule = module {
    factory<AmaliaDeviceIdGenerator> { AmaliaDeviceIdGenerator() }
    // Single, so the lazily computed id is shared by all who inject the provider.
    single<AmaliaDeviceIdProvider> {
        AmaliaDeviceIdProvider(
            get<AmaliaCache>(),
            get<AmaliaDeviceIdGenerator>()
        )
    }
}

private val config = module {
    factory<AmaliaConfigApi> {
        AmaliaConfigApi(
            get<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.mcWorldHttpClient)
        )
    }
    single<AmaliaConfigStore> { AmaliaConfigStore(get<AmaliaCache>()) }
    single<AmaliaConfigFetcher> {
        AmaliaConfigFetcher(
            get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.ioDispatcher),
            get<AmaliaConfigStore>(),
            get<AmaliaConfigApi>(),
            get<Monitor>()
        )
    }
}

val commonDataModules = listOf(
    amaliaModule,
    deviceIdModule,
    config
)
