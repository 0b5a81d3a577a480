/*
 * Declares the Koin bindings for both client API facades, each a single shared instance whose
 * constructor argument Koin resolves from the graph.
 */
package nl.garnolin.mcdpg.amalia.client.api.di

import org.koin.core.module.Module
import org.koin.dsl.module
import nl.garnolin.mcdpg.amalia.client.api.MCDPGAmaliaDeviceIdProvider
import nl.garnolin.mcdpg.amalia.client.api.MCDPGAmaliaVideoPlayerPool

private val clientModule: Module = module {
    single { MCDPGAmaliaDeviceIdProvider(get()) }
    single { MCDPGAmaliaVideoPlayerPool(get()) }
}

/**
 * This list is what AmaliaClientApiModule returns from provideKoinModules.
 */
val clientApiModules: List<Module> = listOf(
    clientModule,
)
