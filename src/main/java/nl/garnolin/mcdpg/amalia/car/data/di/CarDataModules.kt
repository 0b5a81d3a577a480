/*
 * Builds the Koin modules of the car data layer. The first resolves the car data module from the
 * AmaliaModuleRegistry and exposes its settings; the second wires the car API, repositories,
 * mapper and use case on top of the shared HTTP client.
 */
package nl.garnolin.mcdpg.amalia.car.data.di

import nl.garnolin.mcdpg.amalia.car.data.AmaliaCarDataModule
import nl.garnolin.mcdpg.amalia.car.data.mapper.AmaliaRadioStationMediaMapper
import nl.garnolin.mcdpg.amalia.car.data.network.CarApi
import nl.garnolin.mcdpg.amalia.car.data.repository.AmaliaCarRepository
import nl.garnolin.mcdpg.amalia.car.data.repository.AmaliaRadioRepository
import nl.garnolin.mcdpg.amalia.car.data.usecase.SearchLatestEpisodesUsecase
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    single {
        // A lookup that finds nothing throws IllegalStateException through error, so this single
        // can't be resolved before the car data module is in the registry.
        val module = get<AmaliaModuleRegistry>().get(AmaliaCarDataModule::class)
            ?: error("No module registered for ${AmaliaCarDataModule::class}")
        module as AmaliaCarDataModule
    }
    // A factory, so each injection reads settings from the one cached module instance.
    factory { get<AmaliaCarDataModule>().settings }
}

private val dataModule = module {
    factory { AmaliaRadioStationMediaMapper() }
    // The API uses the client bound under the mcWorldHttpClient qualifier.
    factory { CarApi(get<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.mcWorldHttpClient)) }
    // Each repository gets its own CarApi, since CarApi is a factory.
    factory { AmaliaCarRepository(get<CarApi>()) }
    factory { AmaliaRadioRepository(get<CarApi>()) }
    factory { SearchLatestEpisodesUsecase(get<AmaliaCarRepository>()) }
}

fun getCarDataModules(): List<Module> = listOf(amaliaModule, dataModule)
