/*
 * Declares the Koin definitions of the video data layer as two modules, exported together in one
 * list. The first fetches the registered AmaliaDestinationVideoDataModule from the module registry
 * and exposes its settings. That lets VideoPageMapper and anything else get
 * AmaliaDestinationVideoDataSettings by injection. The second wires the mappers, the API and the
 * use cases, and factoryOf resolves each constructor's parameters from the graph.
 */
package nl.garnolin.mcdpg.amalia.destination.video.data.di

import nl.garnolin.mcdpg.amalia.destination.video.data.AmaliaDestinationVideoDataModule
import nl.garnolin.mcdpg.amalia.destination.video.data.AmaliaDestinationVideoDataSettings
import nl.garnolin.mcdpg.amalia.destination.video.data.mapper.VideoLinkMapper
import nl.garnolin.mcdpg.amalia.destination.video.data.mapper.VideoPageMapper
import nl.garnolin.mcdpg.amalia.destination.video.data.mapper.VideoTagMapper
import nl.garnolin.mcdpg.amalia.destination.video.data.mapper.VideoTileMapper
import nl.garnolin.mcdpg.amalia.destination.video.data.network.VideoDestinationApi
import nl.garnolin.mcdpg.amalia.destination.video.data.reporting.AmaliaVideoDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.video.data.usecase.AmaliaVideoHomePageUseCase
import nl.garnolin.mcdpg.amalia.destination.video.data.usecase.AmaliaVideoKeywordPageUseCase
import nl.garnolin.mcdpg.amalia.destination.video.data.usecase.AmaliaVideoPlaylistPageUseCase
import nl.garnolin.mcdpg.amalia.destination.video.data.usecase.AmaliaVideoProductionPageUseCase
import nl.garnolin.mcdpg.amalia.destination.video.data.usecase.AmaliaVideoSegmentPageUseCase
import nl.garnolin.mcdpg.amalia.destination.video.data.usecase.AmaliaVideoShowPageUseCase
import nl.garnolin.mcdpg.amalia.destination.video.data.usecase.AmaliaVideoShowsPageUseCase
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

private val amaliaModule =
    module {
        // Resolved on first injection; fails if the module was never registered.
        single<AmaliaDestinationVideoDataModule> {
            // A registry lookup that yields null makes checkNotNull throw an IllegalStateException
            // naming the missing class.
            checkNotNull(get<AmaliaModuleRegistry>()[AmaliaDestinationVideoDataModule::class]) {
                "No module registered for ${AmaliaDestinationVideoDataModule::class}"
            }
        }
        // Read from the module on each injection.
        factory<AmaliaDestinationVideoDataSettings> { get<AmaliaDestinationVideoDataModule>().settings }
    }

/** The pages' mappers, the API on the mcWorld client and the use cases that join them. */
private val dataModule =
    module {
        // Mappers are factories, so each injection builds a new one; e.g. VideoPageMapper is given
        // the settings and the other three mappers from the graph.
        factoryOf(::VideoLinkMapper)
        factoryOf(::VideoTagMapper)
        factoryOf(::VideoTileMapper)
        factoryOf(::VideoPageMapper)
        // The API is built once, on the HTTP client registered under the mcWorld qualifier;
        // without the qualifier Koin would look for an unqualified AmaliaHttpClient.
        single { VideoDestinationApi(get<AmaliaHttpClient>(AmaliaKoinQualifierNetwork.mcWorldHttpClient)) }
        // Each use case is a factory, so every injection gets a fresh instance with its
        // dependencies resolved at that moment.
        factoryOf(::AmaliaVideoHomePageUseCase)
        factoryOf(::AmaliaVideoKeywordPageUseCase)
        factoryOf(::AmaliaVideoSegmentPageUseCase)
        factoryOf(::AmaliaVideoShowPageUseCase)
        factoryOf(::AmaliaVideoShowsPageUseCase)
        factoryOf(::AmaliaVideoPlaylistPageUseCase)
        factoryOf(::AmaliaVideoProductionPageUseCase)
        // Reporting is a factory as well, so no single instance is shared between the classes that
        // inject it.
        factoryOf(::AmaliaVideoDestinationReporting)
    }

/** The video destination's data definitions. */
val destinationVideoDataModules =
    listOf(
        amaliaModule,
        dataModule,
    )
