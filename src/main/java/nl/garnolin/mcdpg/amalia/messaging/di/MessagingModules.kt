/*
 * Koin definitions for messaging. They resolve the registered AmaliaMessagingModule once, then
 * expose its settings and the host app's message handler, each read from that module on every
 * lookup.
 */
package nl.garnolin.mcdpg.amalia.messaging.di

import nl.garnolin.mcdpg.amalia.messaging.AmaliaMessagingModule
import nl.garnolin.mcdpg.amalia.messaging.handler.MCDPGPlatformMessageHandler
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    // Fails on first resolution when the host app registered no messaging module.
    single<AmaliaMessagingModule> {
        get<AmaliaModuleRegistry>().get(AmaliaMessagingModule::class)
            ?: error("No module registered for ${AmaliaMessagingModule::class}")
    }
    factory { get<AmaliaMessagingModule>().settings }
}

private val handlerModule = module {
    // The host app's handler, as the module was given it.
    factory<MCDPGPlatformMessageHandler> { get<AmaliaMessagingModule>().messageProvider }
}

/**
 * Both are needed, since the handler definition resolves the module from amaliaModule.
 */
val messagingModules: List<Module> = listOf(amaliaModule, handlerModule)
