package nl.garnolin.mcdpg.amalia.destination.games.player.di

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.destination.games.player.AmaliaDestinationGamesPlayerModule
import nl.garnolin.mcdpg.amalia.destination.games.player.data.AmaliaGameConfigFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.data.GameDeviceIdProvider
import nl.garnolin.mcdpg.amalia.destination.games.player.data.converter.GameConfigLogConverter
import nl.garnolin.mcdpg.amalia.destination.games.player.data.converter.GamePublicationProgressConverter
import nl.garnolin.mcdpg.amalia.destination.games.player.data.converter.GamePublicationResultConverter
import nl.garnolin.mcdpg.amalia.destination.games.player.data.converter.GameStatusDataConverter
import nl.garnolin.mcdpg.amalia.destination.games.player.data.converter.ScreenStuckPayloadConverter
import nl.garnolin.mcdpg.amalia.destination.games.player.data.exception.GamesDestinationPlayerExceptionFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.CurrentGameWebDebugDataUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportGamesDestinationPlayerExceptionUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportGamesDestinationPlayerLogEventUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportScreenStuckUsecase

/**
 * Every binding here is a factory, so each get builds a new instance and nothing in this module is
 * shared between callers.
 */
private val dataModule = module {

    factoryOf(::GameDeviceIdProvider)

    // AmaliaDestinationGamesPlayerModule, StringProvider and GameDeviceIdProvider must all be
    // bound in the same Koin graph, or resolving this fails at first request.
    factory<AmaliaGameConfigFactory> {
        AmaliaGameConfigFactory(
            get<AmaliaDestinationGamesPlayerModule>(),
            get<StringProvider>(),
            get<GameDeviceIdProvider>()
        )
    }

    factory<GameStatusDataConverter> { GameStatusDataConverter() }

    // Receives its own new GameStatusDataConverter, separate from the one given to
    // GamePublicationProgressConverter.
    factory<GamePublicationResultConverter> {
        GamePublicationResultConverter(get<GameStatusDataConverter>())
    }

    factory<GamePublicationProgressConverter> {
        GamePublicationProgressConverter(get<GameStatusDataConverter>())
    }

    factory<GameConfigLogConverter> {
        GameConfigLogConverter(get<AmaliaDestinationGamesPlayerModule>())
    }

    // Resolving this also builds a new GameConfigLogConverter, so it needs
    // AmaliaDestinationGamesPlayerModule to be resolvable too.
    factory<ScreenStuckPayloadConverter> {
        ScreenStuckPayloadConverter(get<GameConfigLogConverter>())
    }

    factory<GamesDestinationPlayerExceptionFactory> { createGamesDestinationPlayerExceptionFactory() }

    factory<CurrentGameWebDebugDataUsecase> { createCurrentGameWebDebugDataUsecase() }

    factory<ReportGamesDestinationPlayerExceptionUsecase> { createReportGamesDestinationPlayerExceptionUsecase() }

    factory<ReportGamesDestinationPlayerLogEventUsecase> { createReportGamesDestinationPlayerLogEventUsecase() }

    factory<ReportScreenStuckUsecase> { createReportScreenStuckUsecase() }
}
