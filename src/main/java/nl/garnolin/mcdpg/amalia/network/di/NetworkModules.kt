/*
 * Wires the SDK's networking into Koin: settings come from the network module held in the module
 * registry and feed the environment provider, interceptors and client factories, which in turn
 * build three HTTP clients that share one lenient Json instance. Clients, factories and the
 * environment provider are singles, so each is built once, on first resolution; settings and
 * interceptors are factories, so a new one is made on every injection. All six modules must be
 * loaded together, since their definitions resolve one another.
 */
package nl.garnolin.mcdpg.amalia.network.di

import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkSettings
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.client.OkHttpClientBuilderFactory
import nl.garnolin.mcdpg.amalia.network.client.ad.AdHttpClientProvider
import nl.garnolin.mcdpg.amalia.network.client.mcworld.MyChannelsWorldHttpClientProvider
import nl.garnolin.mcdpg.amalia.network.client.omny.OmnyHttpClientProvider
import nl.garnolin.mcdpg.amalia.network.environment.EnvironmentProvider
import nl.garnolin.mcdpg.amalia.network.interceptor.MyChannelsBrandHeaderInterceptor
import nl.garnolin.mcdpg.amalia.network.interceptor.TargetApiKeyInterceptor
import nl.garnolin.mcdpg.amalia.network.interceptor.TargetApiKeyInterceptorFactory
import nl.garnolin.mcdpg.amalia.network.serialization.ApiJsonSerialFormatFactory
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The network module is taken from the registry, not constructed here; if none is registered,
 * error() throws IllegalStateException on first resolution, which fails every definition that
 * depends on it.
 */
private val amaliaModule = module {
    single {
        val registry = get<AmaliaModuleRegistry>()
        (registry.get(AmaliaNetworkModule::class)
            ?: error("No module registered for ${AmaliaNetworkModule::class}")) as AmaliaNetworkModule
    }
    // Because this is a factory, each injection reads settings again from the single network
    // module instance.
    factory<AmaliaNetworkSettings> {
        val module = get<AmaliaNetworkModule>()
        module.settings
    }
}

private val environmentModule = module {
    single {
        EnvironmentProvider(
            settings = get()
        )
    }
}

private val jsonModule = module {
    // Registered only under the apiLenientJson qualifier, so an unqualified get<Json>() will not
    // match this definition.
    single<Json>(AmaliaKoinQualifierNetwork.apiLenientJson) { ApiJsonSerialFormatFactory().lenientJson }
}

private val interceptorModule = module {
    factory {
        MyChannelsBrandHeaderInterceptor(get())
    }
    factory {
        TargetApiKeyInterceptor(
            networkSettings = get()
        )
    }
    factory {
        TargetApiKeyInterceptorFactory(
            networkSettings = get()
        )
    }
}

private val networkClientModule = module {
    single {
        OkHttpClientBuilderFactory(
            sdkSettings = get(),
            networkSettings = get()
        )
    }
    single {
        AmaliaKtorClientFactory(get())
    }
}

private val httpModule = module {
    // Only the provider's httpClient is kept as the single; the provider itself is not registered.
    // All three clients share the AmaliaHttpClient type, so callers must pass the matching
    // qualifier to get one.
    single<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.adHttpClient) {
        AdHttpClientProvider(
            apiKeyInterceptor = get(),
            environmentProvider = get(),
            ktorClientFactory = get(),
            sdkSettings = get<AmaliaSdkSettings>(),
            json = get(AmaliaKoinQualifierNetwork.apiLenientJson)
        ).httpClient
    }
    single<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.mcWorldHttpClient) {
        MyChannelsWorldHttpClientProvider(
            ktorClientFactory = get(),
            jsonFormat = get(AmaliaKoinQualifierNetwork.apiLenientJson),
            brandHeaderInterceptor = get(),
            environmentProvider = get(),
            sdkSettings = get<AmaliaSdkSettings>()
        ).httpClient
    }
    // Unlike the other two clients, this one is given no interceptor.
    single<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.omnyHttpClient) {
        OmnyHttpClientProvider(
            ktorClientFactory = get(),
            jsonFormat = get(AmaliaKoinQualifierNetwork.apiLenientJson),
            environmentProvider = get(),
            sdkSettings = get<AmaliaSdkSettings>()
        ).httpClient
    }
}

/**
 * A list of network related Koin modules.
 */
// Declared after the modules so they are initialized before being listed.
val networkModules: List<Module> = listOf(
    amaliaModule,
    environmentModule,
    jsonModule,
    interceptorModule,
    networkClientModule,
    httpModule
)
