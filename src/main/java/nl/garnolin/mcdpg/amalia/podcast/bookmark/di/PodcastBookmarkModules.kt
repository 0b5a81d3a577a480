/*
 * Wires the podcast bookmark feature into Koin: the registered bookmark module and its settings, a
 * database with its two DAOs, mappers, an interaction tracker and the providers built on them.
 * Data flows from the DAOs and episode repository through PodcastBookmarkMapper into
 * AmaliaPodcastBookmarkProvider, which MCDPGPodcastBookmarkProvider pairs with the platform
 * message handler and tracker. The database and both bookmark providers are singletons shared by
 * every consumer, while DAOs, mappers, tracker, settings and UI provider are rebuilt per request.
 * Koin resolves these lazily at get() time, so the order of the exported list does not matter.
 */
package nl.garnolin.mcdpg.amalia.podcast.bookmark.di

import org.koin.dsl.module
import org.koin.android.ext.koin.androidContext
import nl.garnolin.mcdpg.amalia.messaging.handler.MCDPGPlatformMessageHandler
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.podcast.bookmark.AmaliaPodcastBookmarkModule
import nl.garnolin.mcdpg.amalia.podcast.bookmark.AmaliaPodcastBookmarkSettings
import nl.garnolin.mcdpg.amalia.podcast.bookmark.MCDPGPodcastBookmarkProvider
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.PodcastBookmarkDatabase
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.dao.PodcastBookmarkCoreDao
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.dao.PodcastBookmarkMetaDao
import nl.garnolin.mcdpg.amalia.podcast.bookmark.mapper.ContentAccessCategoryMapper
import nl.garnolin.mcdpg.amalia.podcast.bookmark.mapper.PodcastBookmarkMapper
import nl.garnolin.mcdpg.amalia.podcast.bookmark.provider.AmaliaPodcastBookmarkProvider
import nl.garnolin.mcdpg.amalia.podcast.bookmark.provider.AmaliaPodcastBookmarkUiProvider
import nl.garnolin.mcdpg.amalia.podcast.bookmark.tracking.PodcastBookmarkInteractionTracker
import nl.garnolin.mcdpg.amalia.podcast.data.repository.AmaliaPodcastEpisodeRepository
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.module.Module

/**
 * Module of [AmaliaPodcastBookmarkModule].
 */
private val amaliaModule = module {
    // Being a single, the lookup and cast run once; a missing registration throws
    // IllegalStateException through error(), and an entry of another type throws
    // ClassCastException at the cast.
    single {
        // The bookmark module has to be registered in the registry before it can be resolved
        val registeredModule: AmaliaModule<*> = get<AmaliaModuleRegistry>().get(AmaliaPodcastBookmarkModule::class)
            ?: error("No module registered for ${AmaliaPodcastBookmarkModule::class}")
        registeredModule as AmaliaPodcastBookmarkModule
    }
    // Settings are read from the singleton module on each request rather than cached here.
    factory { get<AmaliaPodcastBookmarkModule>().settings }
}

/**
 * Module of the podcast bookmark providers.
 */
private val providerModule = module {
    single {
        val podcastEpisodeRepository: AmaliaPodcastEpisodeRepository = get()
        val coreDao: PodcastBookmarkCoreDao = get()
        val metaDao: PodcastBookmarkMetaDao = get()
        val podcastBookmarkMapper: PodcastBookmarkMapper = get()
        // The dispatcher is looked up by the ioDispatcher qualifier, so an unqualified
        // CoroutineDispatcher definition would not satisfy it.
        AmaliaPodcastBookmarkProvider(
            podcastEpisodeRepository,
            coreDao,
            metaDao,
            podcastBookmarkMapper,
            ioDispatcher = get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.ioDispatcher),
        )
    }
    // Because the provider it wraps is itself a single, this wrapper and direct consumers share
    // the same AmaliaPodcastBookmarkProvider instance.
    single {
        val platformMessageHandler: MCDPGPlatformMessageHandler = get()
        val provider: AmaliaPodcastBookmarkProvider = get()
        val tracker: PodcastBookmarkInteractionTracker = get()
        MCDPGPodcastBookmarkProvider(platformMessageHandler, provider, tracker)
    }
    factory {
        val settings: AmaliaPodcastBookmarkSettings = get()
        val stringProvider: StringProvider = get()
        AmaliaPodcastBookmarkUiProvider(settings, stringProvider)
    }
}

/**
 * Module of the podcast bookmark mappers.
 */
private val mapperModule = module {
    factory {
        val contentAccessCategoryMapper: ContentAccessCategoryMapper = get()
        PodcastBookmarkMapper(contentAccessCategoryMapper)
    }
    factory {
        ContentAccessCategoryMapper()
    }
}

/**
 * Module of all [PodcastBookmarkInteractionTracker].
 */
private val trackingModule = module {
    factory {
        PodcastBookmarkInteractionTracker(
            amaliaTrackingDispatcher = get(),
            amaliaInteractionTrackingEventBuilderFactory = get(),
        )
    }
}

/**
 * Module of [PodcastBookmarkDatabase], [PodcastBookmarkCoreDao] and [PodcastBookmarkMetaDao].
 */
private val databaseModule = module {
    // androidContext() only works when Koin was started with an Android context; the single keeps
    // one database per Koin application.
    single {
        PodcastBookmarkDatabase.create(context = androidContext())
    }
    // Each DAO request goes back to the one shared database, so DAOs are not cached separately.
    factory { get<PodcastBookmarkDatabase>().coreDao() }
    factory { get<PodcastBookmarkDatabase>().metaDao() }
}

/**
 * Library exported list of modules of dependencies.
 */
val podcastBookmarkModules: List<Module> = listOf(
    amaliaModule,
    providerModule,
    mapperModule,
    databaseModule,
    trackingModule,
)
