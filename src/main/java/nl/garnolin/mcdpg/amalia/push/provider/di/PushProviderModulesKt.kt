/*
 * Koin definitions that let consumers inject the push provider. The registered module instance is
 * resolved from the module registry, and the settings and provider are read from it on every
 * request.
 */
@file:JvmName("PushProviderModulesKt")

package nl.garnolin.mcdpg.amalia.push.provider.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.push.provider.AmaliaPushProviderModule
import nl.garnolin.mcdpg.amalia.push.provider.AmaliaPushProviderSettings
import nl.garnolin.mcdpg.amalia.push.provider.provider.MCDPGPushSubscriptionProvider
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule: Module =
    module {
        // Being a single, the registry lookup and cast run once. It throws IllegalStateException
        // when no AmaliaPushProviderModule is registered.
        single {
            val registeredModule =
                get<AmaliaModuleRegistry>().get(AmaliaPushProviderModule::class)
            registeredModule ?: throw IllegalStateException("No module registered for ${AmaliaPushProviderModule::class}")

            registeredModule as AmaliaPushProviderModule
        }

        factory<AmaliaPushProviderSettings> {
            get<AmaliaPushProviderModule>().settings
        }

        factory<MCDPGPushSubscriptionProvider> {
            get<AmaliaPushProviderSettings>().pushSubscriptionProvider
        }
    }

public val pushProviderModules: List<Module> = listOf(amaliaModule)
