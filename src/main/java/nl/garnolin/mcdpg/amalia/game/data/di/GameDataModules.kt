/*
 * Registers the game data feature with Koin as four modules exported together in one list. The
 * game data module is fetched from the module registry, and its settings feed the device id
 * provider. That provider and the module feed the games header interceptor, which joins shared
 * network pieces to build one game HTTP client. The legacy API uses that client, and the
 * repository combines the API with a shared cache and a mapper.
 */
package nl.garnolin.mcdpg.amalia.game.data.di

import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.common.data.deviceid.AmaliaDeviceIdProvider
import nl.garnolin.mcdpg.amalia.game.data.AmaliaGameDataModule
import nl.garnolin.mcdpg.amalia.game.data.AmaliaGameDataSettings
import nl.garnolin.mcdpg.amalia.game.data.domain.AmaliaLegacyGameRepository
import nl.garnolin.mcdpg.amalia.game.data.domain.GameCache
import nl.garnolin.mcdpg.amalia.game.data.domain.GameMapper
import nl.garnolin.mcdpg.amalia.game.data.network.LegacyGameApi
import nl.garnolin.mcdpg.amalia.game.data.network.client.GameHttpClientProvider
import nl.garnolin.mcdpg.amalia.game.data.network.interceptor.MyChannelsGamesHeaderInterceptor
import nl.garnolin.mcdpg.amalia.game.data.util.LegacyGameDeviceIdProvider
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.network.environment.EnvironmentProvider
import nl.garnolin.mcdpg.amalia.network.interceptor.MyChannelsBrandHeaderInterceptor
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.platform.device.AmaliaAndroidDeviceSecureIdProvider
import org.koin.dsl.module

@Suppress("RemoveExplicitTypeArguments")
private val amaliaModule = module {
    single<AmaliaGameDataModule> {
        // Runs once, on first resolution, because of single; if nothing is registered, that first
        // injection throws with this message instead of returning null.
        val module = get<AmaliaModuleRegistry>().get(AmaliaGameDataModule::class)
            ?: error("No module registered for ${AmaliaGameDataModule::class}")
        module as AmaliaGameDataModule
    }

    // A factory, so the settings are read again from the singleton module on each injection.
    factory<AmaliaGameDataSettings> {
        get<AmaliaGameDataModule>().settings
    }
}

private val utilModule = module {
    // Built once, so every interceptor instance shares this provider.
    single<LegacyGameDeviceIdProvider> {
        LegacyGameDeviceIdProvider(
            get<AmaliaGameDataSettings>(),
            get<AmaliaAndroidDeviceSecureIdProvider>(),
            get<AmaliaDeviceIdProvider>()
        )
    }
}

@Suppress("RemoveExplicitTypeArguments")
private val networkModule = module {
    factory<MyChannelsGamesHeaderInterceptor> {
        MyChannelsGamesHeaderInterceptor(
            get<AmaliaGameDataModule>(),
            get<LegacyGameDeviceIdProvider>()
        )
    }
    factory<GameHttpClientProvider> {
        GameHttpClientProvider(
            get<AmaliaKtorClientFactory>(),
            get<Json>(AmaliaKoinQualifierNetwork.apiLenientJson),
            get<MyChannelsBrandHeaderInterceptor>(),
            get<MyChannelsGamesHeaderInterceptor>(),
            get<EnvironmentProvider>(),
            get<AmaliaSdkSettings>()
        )
    }
    // A single, so every injection shares one client even though its provider is a factory; a
    // provider is created only on first resolution.
    single<AmaliaHttpClient>(qualifier = AmaliaKoinQualifierGameData.mcGamesHttpClient) {
        get<GameHttpClientProvider>().httpClient
    }
    // The qualifier must match the one above or Koin cannot find this client.
    factory<LegacyGameApi> {
        LegacyGameApi(
            get<AmaliaHttpClient>(AmaliaKoinQualifierGameData.mcGamesHttpClient)
        )
    }
}

@Suppress("RemoveExplicitTypeArguments")
private val domainModule = module {
    // One cache instance is shared by every repository built by the factory below.
    single<GameCache> { GameCache() }
    factory<GameMapper> { GameMapper() }
    factory<AmaliaLegacyGameRepository> {
        AmaliaLegacyGameRepository(
            get<LegacyGameApi>(),
            get<GameCache>(),
            get<GameMapper>()
        )
    }
}

// Declared after the modules so they are initialized before the list is built.
@Suppress("RemoveExplicitTypeArguments")
val gameDataModules = listOf(
    amaliaModule,
    utilModule,
    networkModule,
    domainModule
)
