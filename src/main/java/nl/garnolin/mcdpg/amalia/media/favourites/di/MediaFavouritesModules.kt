/*
 * Koin definitions for favourites. They take the favourites module from the module registry, keep
 * a single Room database and hand out its DAO. They also build the API on the mcWorld HTTP client,
 * and a new mapper and new use cases on each lookup.
 */
package nl.garnolin.mcdpg.amalia.media.favourites.di

import nl.garnolin.mcdpg.amalia.media.favourites.AmaliaMediaFavouritesModule
import nl.garnolin.mcdpg.amalia.media.favourites.db.FavouritesDatabase
import nl.garnolin.mcdpg.amalia.media.favourites.mapper.FavouriteMapper
import nl.garnolin.mcdpg.amalia.media.favourites.network.FavouritesApi
import nl.garnolin.mcdpg.amalia.media.favourites.usecase.DeleteFavouriteUseCase
import nl.garnolin.mcdpg.amalia.media.favourites.usecase.GetFavouriteStateUseCase
import nl.garnolin.mcdpg.amalia.media.favourites.usecase.GetFavouritesUseCase
import nl.garnolin.mcdpg.amalia.media.favourites.usecase.SaveFavouriteUseCase
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    // Looked up when first resolved; a module missing from the registry fails there.
    single<AmaliaMediaFavouritesModule> {
        get<AmaliaModuleRegistry>().get(AmaliaMediaFavouritesModule::class)
            ?: error("No module registered for ${AmaliaMediaFavouritesModule::class}")
    }
    // A factory, so each lookup reads the settings from the registered module again.
    factory { get<AmaliaMediaFavouritesModule>().settings }
}

private val databaseModule = module {
    // One database, so every list flow sees every change.
    single { FavouritesDatabase.create(androidContext()) }
    // A factory, but each call asks the same single database, whose favouriteDao returns its one
    // cached DAO.
    factory { get<FavouritesDatabase>().favouriteDao() }
}

private val networkModule = module {
    // Needs the mcWorld client qualifier; without it Koin would resolve a different or missing
    // HttpClient.
    factory { FavouritesApi(get(AmaliaKoinQualifierNetwork.mcWorldHttpClient)) }
}

private val usecaseModule = module {
    // Each mapper uses the default clock, so stored rows get the current system time.
    factory { FavouriteMapper() }
    factory { GetFavouritesUseCase(get(), get()) }
    factory { GetFavouriteStateUseCase(get()) }
    factory { SaveFavouriteUseCase(get(), get(), get()) }
    factory { DeleteFavouriteUseCase(get(), get()) }
}

/**
 * All four must be loaded together, since the use cases resolve the DAO, API and mapper from the
 * others.
 */
val mediaFavouritesModules: List<Module> = listOf(amaliaModule, databaseModule, networkModule, usecaseModule)
