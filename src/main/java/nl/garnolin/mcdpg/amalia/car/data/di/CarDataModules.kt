package nl.garnolin.mcdpg.amalia.car.data.di

import nl.garnolin.mcdpg.amalia.car.data.AmaliaCarDataModule
import nl.garnolin.mcdpg.amalia.car.data.mapper.AmaliaRadioStationMediaMapper
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    single {
        val module = get<AmaliaModuleRegistry>().get(AmaliaCarDataModule::class)
            ?: error("No module registered for ${AmaliaCarDataModule::class}")
        module as AmaliaCarDataModule
    }
    factory { get<AmaliaCarDataModule>().settings }
}

private val dataModule = module {
    factory { AmaliaRadioStationMediaMapper() }
}

fun getCarDataModules(): List<Module> = listOf(amaliaModule, dataModule)
