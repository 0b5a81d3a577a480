/*
 * Koin definition that assembles a GamesDestinationPlayerTracker.Factory for one GamePlayerConfig.
 * It reads the config from the caller's parameters, forwards it to the log-event usecase through
 * parametersOf, and pulls the event factory, tracking dispatcher and IO dispatcher from the scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportGamesDestinationPlayerLogEventUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerTracker
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import nl.garnolin.mcdpg.amalia.tracking.game.destination.AmaliaGameDestinationPlayerTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.game.destination.AmaliaGameDestinationPlayerTrackingEventFactory
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.core.definition.Definition
import org.koin.core.parameter.parametersOf

/**
 * The caller must supply a GamePlayerConfig as the first Koin parameter, or destructuring fails.
 * Dependencies are fetched in one order but passed in another; the constructor is positional, so
 * keep config, eventFactory, trackingDispatcher, logEventUsecase, ioDispatcher in this sequence.
 */
@Suppress("ktlint:standard:property-naming", "ktlint:standard:backing-property-naming")
internal val GamesDestinationPlayerTrackerFactoryDefinition: Definition<GamesDestinationPlayerTracker.Factory> = { (config: GamePlayerConfig) ->
    val eventFactory = get<AmaliaGameDestinationPlayerTrackingEventFactory>()
    val logEventUsecase = get<ReportGamesDestinationPlayerLogEventUsecase> { parametersOf(config) }
    // Dispatcher
    val ioDispatcher = get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.ioDispatcher)
    val trackingDispatcher = get<AmaliaGameDestinationPlayerTrackingDispatcher>()
    GamesDestinationPlayerTracker.Factory(
        config,
        eventFactory,
        trackingDispatcher,
        logEventUsecase,
        ioDispatcher,
    )
}
