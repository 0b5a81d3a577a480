package nl.garnolin.mcdpg.amalia.video.modern.data.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.video.modern.data.AmaliaVideoModernDataModule
import org.koin.core.module.Module
import org.koin.dsl.module

internal val videoModernDataModules: List<Module> = listOf(
    module {
        single { get<AmaliaModuleRegistry>().require<AmaliaVideoModernDataModule>() }
        factory { get<AmaliaVideoModernDataModule>().settings }
    }
)
