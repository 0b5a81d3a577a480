/*
 * Wires the media data layer into Koin. The registered media module object and its settings come
 * from the registry, and one shared database supplies the DAOs. Those DAOs feed a single history
 * repository that runs on the IO-qualified dispatcher, and the use cases are built per request on
 * top of it.
 */
package nl.garnolin.mcdpg.amalia.media.data.di

import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.media.data.AmaliaMediaDataModule
import nl.garnolin.mcdpg.amalia.media.data.playback.db.MediaDatabase
import nl.garnolin.mcdpg.amalia.media.data.playback.db.dao.HistoryDao
import nl.garnolin.mcdpg.amalia.media.data.playback.db.dao.HistoryPositionDao
import nl.garnolin.mcdpg.amalia.media.data.playback.mapper.PlayerHistoryKeyProvider
import nl.garnolin.mcdpg.amalia.media.data.playback.repository.PlayerHistoryRepository
import nl.garnolin.mcdpg.amalia.media.data.playback.usecase.GetContinueListeningMediaUseCase
import nl.garnolin.mcdpg.amalia.media.data.playback.usecase.GetInProgressMediaUseCase
import nl.garnolin.mcdpg.amalia.media.data.playback.usecase.GetMediaHistoryUseCase
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    // Fails on first resolution if the registry has no entry, and the cast throws if the entry is
    // another type.
    single { (get<AmaliaModuleRegistry>().get(AmaliaMediaDataModule::class) ?: error("No module registered for ${AmaliaMediaDataModule::class}")) as AmaliaMediaDataModule }
    // As a factory, settings are read again from the module on every injection.
    factory { get<AmaliaMediaDataModule>().settings }
}

private val repositoryModule = module {
    single { PlayerHistoryRepository(get<HistoryPositionDao>(), get<HistoryDao>(), get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.ioDispatcher)) }
    factory { PlayerHistoryKeyProvider() }
}

private val usecaseModule = module {
    factory { GetInProgressMediaUseCase(get(), get()) }
    factory { GetContinueListeningMediaUseCase(get()) }
    factory { GetMediaHistoryUseCase(get()) }
}

private val databaseModule = module {
    single {
        // Needs androidContext supplied at Koin startup, or resolution throws.
        MediaDatabase.create(androidContext())
    }
    factory {
        get<MediaDatabase>().historyDao()
    }
    factory {
        get<MediaDatabase>().historyPositionDao()
    }
}

/**
 * Bindings cross these modules, for example the repository uses DAOs from databaseModule, so they
 * load together.
 */
val mediaDataModules: List<Module> = listOf(amaliaModule, repositoryModule, usecaseModule, databaseModule)
