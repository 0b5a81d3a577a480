/*
 * Declares the Koin definitions for the podcast destination data layer, split into four modules
 * and exported together as one list to be loaded at startup. The first module takes the registered
 * podcast data module from the registry and exposes its settings. The second builds the mappers,
 * and the third builds the paging source factory, the network API and the use cases. Use cases and
 * several mappers get their collaborators, such as the settings, the API, the mappers and the
 * bookmark flow use case, from the other modules in this list. Koin resolves every get() lazily
 * when an instance is first requested, so definitions may refer to each other across modules
 * regardless of declaration order.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.di

import nl.garnolin.mcdpg.amalia.destination.podcast.data.AmaliaDestinationPodcastDataModule
import nl.garnolin.mcdpg.amalia.destination.podcast.data.AmaliaDestinationPodcastDataSettings
import nl.garnolin.mcdpg.amalia.destination.podcast.data.PodcastDetailPagePagingSource
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.AmaliaPodcastDestinationFavouriteSeriesUseCase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.AmaliaPodcastDestinationResetEpisodeProgressUseCase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.AmaliaPodcastDestinationToggleBookmarkUsecase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.PodcastDestinationCreateBookmarksFlowUsecase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.page.AmaliaPodcastDestinationGetDetailPageUseCase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.page.AmaliaPodcastDestinationGetEpisodePageUseCase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.page.AmaliaPodcastDestinationGetHomePageUseCase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.PodcastFeaturedMapper
import nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.PodcastMetaMapper
import nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.PodcastPageMapper
import nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.PodcastSectionMapper
import nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.common.PodcastTileMapper
import nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.detail.DetailEpisodeMapper
import nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.detail.DetailHighlightMapper
import nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.detail.DetailPageMapper
import nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.home.PodcastHomeSectionMapper
import nl.garnolin.mcdpg.amalia.destination.podcast.data.network.PodcastDestinationApi
import nl.garnolin.mcdpg.amalia.destination.podcast.data.reporting.AmaliaPodcastDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.podcast.data.reporting.crashlytics.PodcastDestinationCrashlyticsHandler
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

private val amaliaModule =
    module {
        // Looks the module up in AmaliaModuleRegistry by its class; a null result makes error()
        // throw IllegalStateException, and the cast throws ClassCastException if the registry
        // returns another type. Being single, the lookup runs once and the result is reused.
        single<AmaliaDestinationPodcastDataModule> {
            (get<AmaliaModuleRegistry>().get(AmaliaDestinationPodcastDataModule::class) ?: error("No module registered for ${AmaliaDestinationPodcastDataModule::class}")) as AmaliaDestinationPodcastDataModule
        }

        // As a factory it re-reads settings from the cached module on every injection, so each
        // consumer sees the module's current settings property.
        factory<AmaliaDestinationPodcastDataSettings> {
            get<AmaliaDestinationPodcastDataModule>().settings
        }
    }
private val mapperModule =
    module {
        // Single instance, shared by PodcastHomeSectionMapper and DetailEpisodeMapper through
        // their get() calls.
        single<PodcastTileMapper> {
            PodcastTileMapper()
        }
        single<PodcastHomeSectionMapper> {
            PodcastHomeSectionMapper(
                podcastTileMapper = get(),
            )
        }
        single<DetailEpisodeMapper> {
            DetailEpisodeMapper(
                tileMapper = get(),
            )
        }
        single<DetailHighlightMapper> {
            DetailHighlightMapper()
        }
        // Receives the single DetailEpisodeMapper and DetailHighlightMapper, so the detail page
        // and the detail use case work with the same episode mapper instance.
        single<DetailPageMapper> {
            DetailPageMapper(
                episodeMapper = get(),
                highlightMapper = get(),
            )
        }
        // Unlike the singles above, these factories build a new mapper each time one is injected.
        factory<PodcastFeaturedMapper> { PodcastFeaturedMapper(get()) }
        factory<PodcastSectionMapper> { PodcastSectionMapper() }
        factory<PodcastMetaMapper> { PodcastMetaMapper() }
        // The three positional get() calls are typed by the constructor's parameter types, so
        // reordering constructor parameters keeps this working only if their types stay distinct.
        factory<PodcastPageMapper> { PodcastPageMapper(get(), get(), get()) }
    }

private val dataModule =
    module {
        // Shared factory for creating detail page paging sources; its two dependencies are
        // resolved by type on first use.
        single<PodcastDetailPagePagingSource.Factory> {
            PodcastDetailPagePagingSource.Factory(get(), get())
        }
        single<PodcastDestinationApi> {
            // The qualifier selects the named client; without it Koin would look for an
            // unqualified AmaliaHttpClient definition instead.
            val client = get<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.mcWorldHttpClient)
            PodcastDestinationApi(client)
        }
        factory<AmaliaPodcastDestinationToggleBookmarkUsecase> {
            AmaliaPodcastDestinationToggleBookmarkUsecase(get())
        }
        // A new use case per injection; it pulls in the settings, the paging source factory, the
        // detail mappers and the bookmark flow use case defined in this list. Any dependency not
        // declared in these modules must come from another loaded module, otherwise Koin throws
        // when this is resolved.
        factory<AmaliaPodcastDestinationGetDetailPageUseCase> {
            AmaliaPodcastDestinationGetDetailPageUseCase(
                dataSettings = get(),
                pagingSourceFactory = get(),
                getInProgressItems = get(),
                filterPodcasts = get(),
                detailPageMapper = get(),
                detailEpisodeMapper = get(),
                createBookmarksFlow = get(),
            )
        }
        factory<PodcastDestinationCreateBookmarksFlowUsecase> {
            PodcastDestinationCreateBookmarksFlowUsecase(
                bookmarkProvider = get(),
            )
        }
        factory<AmaliaPodcastDestinationFavouriteSeriesUseCase> {
            AmaliaPodcastDestinationFavouriteSeriesUseCase(
                getFavouriteStateUseCase = get(),
                saveFavouriteUseCase = get(),
                deleteFavouriteUseCase = get(),
                platformMessageHandler = get(),
            )
        }
        factory<AmaliaPodcastDestinationResetEpisodeProgressUseCase> {
            AmaliaPodcastDestinationResetEpisodeProgressUseCase(
                playerHistoryRepository = get(),
                playerHistoryKeyProvider = get(),
            )
        }
        // Gets the API single and the home section mapper from this list, while its media,
        // favourites and episode dependencies must be supplied by other loaded modules.
        factory<AmaliaPodcastDestinationGetHomePageUseCase> {
            AmaliaPodcastDestinationGetHomePageUseCase(
                filterPodcastUsecase = get(),
                amaliaPodcastApi = get(),
                podcastHomeSectionMapper = get(),
                getInProgressMediaUseCase = get(),
                getContinueListeningMediaUseCase = get(),
                getFavouritesUseCase = get(),
                createBookmarksUsecase = get(),
                episodeRepository = get(),
            )
        }
        factory<AmaliaPodcastDestinationGetEpisodePageUseCase> {
            AmaliaPodcastDestinationGetEpisodePageUseCase(
                api = get(),
                bookmarksFlowUseCase = get(),
                mapper = get(),
            )
        }
    }

private val reportingModule =
    module {
        // factoryOf uses the constructor reference and resolves every constructor parameter with
        // get(), producing a fresh handler per injection.
        factoryOf(::PodcastDestinationCrashlyticsHandler)
        factoryOf(::AmaliaPodcastDestinationReporting)
    }

/**
 * Callers must load all four modules together, because definitions in one module resolve types
 * declared in another.
 */
val destinationPodcastDataModules =
    listOf(
        amaliaModule,
        mapperModule,
        dataModule,
        reportingModule,
    )
