package nl.garnolin.mcdpg.amalia.one.time.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.one.time.AmaliaOneTimeModule
import nl.garnolin.mcdpg.amalia.one.time.usecase.AmaliaOneTimeUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    single<AmaliaOneTimeModule> {
        get<AmaliaModuleRegistry>().get(AmaliaOneTimeModule::class)
            ?: error("No module registered for ${AmaliaOneTimeModule::class}")
    }
    factory { get<AmaliaOneTimeModule>().settings }
}

private val usecaseModule = module {
    // The data store is the persistence module's single, so every use case reads the same flags.
    factory { AmaliaOneTimeUseCase(get()) }
}

val oneTimeModules: List<Module> = listOf(amaliaModule, usecaseModule)
