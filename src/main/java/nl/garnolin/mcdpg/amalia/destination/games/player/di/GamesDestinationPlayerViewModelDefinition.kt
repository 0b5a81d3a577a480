/*
 * Koin definition that builds the GamesDestinationPlayerViewModel for one GamePlayerConfig. The
 * config comes from the caller's parameters and goes both straight to the view model and, via
 * parametersOf, to four config-specific dependencies: the screen-stuck usecase, the tracker
 * factory, the exception-reporting usecase and the exception factory. Repositories, converters and
 * game-state usecases are resolved from the scope without parameters, and two CoroutineDispatchers
 * are told apart only by their qualifiers.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesPublicationProgressRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesPublicationRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesPublicationResultRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaClearGamePlayerStateUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaFeedbackRequestStateUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaMarkRecentlyPlayedGamePublicationUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaUpdateGamePlayerStateUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.AmaliaGameConfigFactory
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationProgressConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationResultConverter
import nl.garnolin.mcdpg.amalia.destination.games.player.data.exception.GamesDestinationPlayerExceptionFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportGamesDestinationPlayerExceptionUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportScreenStuckUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerTracker
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerViewModel
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.core.definition.Definition
import org.koin.core.parameter.parametersOf

/**
 * All 17 arguments are positional, so their order must match the view model's constructor. The
 * config must be passed as the first Koin parameter, or destructuring fails. The tracker factory
 * uses the named parameters form, which has the same effect as the trailing-lambda form beside it.
 * The IO dispatcher precedes the main one. Both share the CoroutineDispatcher type, so swapping
 * them or their qualifiers would still compile while changing which dispatcher each role receives.
 */
@Suppress("ktlint:standard:property-naming", "ktlint:standard:backing-property-naming")
internal val GamesDestinationPlayerViewModelDefinition: Definition<GamesDestinationPlayerViewModel> = { (config: GamePlayerConfig) ->
    GamesDestinationPlayerViewModel(
        config,
        get<AmaliaGamesPublicationRepository>(),
        get<AmaliaGameConfigFactory>(),
        get<AmaliaMarkRecentlyPlayedGamePublicationUsecase>(),
        get<AmaliaUpdateGamePlayerStateUsecase>(),
        get<AmaliaClearGamePlayerStateUsecase>(),
        get<AmaliaFeedbackRequestStateUsecase>(),
        get<AmaliaGamesPublicationResultRepository>(),
        get<GamePublicationResultConverter>(),
        get<AmaliaGamesPublicationProgressRepository>(),
        get<GamePublicationProgressConverter>(),
        get<ReportScreenStuckUsecase> { parametersOf(config) }, // Screen stuck usecase
        get<GamesDestinationPlayerTracker.Factory>(parameters = { parametersOf(config) }),
        get<ReportGamesDestinationPlayerExceptionUsecase> { parametersOf(config) },
        // Exception handling
        get<GamesDestinationPlayerExceptionFactory> { parametersOf(config) },
        // Dispatchers
        get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.ioDispatcher),
        get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
    )
}
