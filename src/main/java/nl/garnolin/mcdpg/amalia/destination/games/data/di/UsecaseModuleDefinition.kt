package nl.garnolin.mcdpg.amalia.destination.games.data.di

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf

import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed.RecentlyPlayedGameDatabaseMigrationUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.provider.DayIdProvider
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaClearGamePlayerStateUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaFeedbackRequestStateUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaGameStuckReportRequestStateUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaGetEnrichedGameDetailsUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaGetRecentlyPlayedGamesUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaMarkIntroductionShownUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaMarkRecentlyPlayedGamePublicationUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaUpdateGamePlayerStateUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.dynamictouchpoint.AmaliaGetDynamicTouchPointByPositionUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.dynamictouchpoint.DynamicTouchPointsPreloadUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.push.AmaliaGamePushUsecase

/**
 * Implementing Function1<Module, Unit> lets this object stand in for a Module.() -> Unit block, so
 * it can be passed straight to Koin's module builder.
 */
internal object UsecaseModuleDefinition : Function1<Module, Unit> {
    /**
     * Every registration is a factory, so each resolution builds a fresh instance and no consumer
     * shares one with another.
     */
    override fun invoke(module: Module) {
        // Util
        module.factoryOf(::DayIdProvider)

        // Requests Usecases
        module.factoryOf(::AmaliaGetEnrichedGameDetailsUsecase)
        module.factoryOf(::AmaliaUpdateGamePlayerStateUsecase)
        module.factoryOf(::AmaliaClearGamePlayerStateUsecase)

        module.factoryOf(::AmaliaMarkIntroductionShownUsecase)

        module.factoryOf(::AmaliaMarkRecentlyPlayedGamePublicationUsecase)

        module.factoryOf(::AmaliaGetRecentlyPlayedGamesUsecase)

        module.factoryOf(::AmaliaFeedbackRequestStateUsecase)

        module.factoryOf(::AmaliaGamePushUsecase)

        // === DynamicTouchPoints UseCases ===
        module.factoryOf(::AmaliaGetDynamicTouchPointByPositionUsecase)
        // The lambda's single get() resolves the constructor argument by its declared type when
        // the usecase is requested. A missing binding therefore fails at that point, not while
        // this module is being registered.
        module.factory<DynamicTouchPointsPreloadUsecase> { DynamicTouchPointsPreloadUsecase(get()) }

        // DB Migration
        module.factory<RecentlyPlayedGameDatabaseMigrationUsecase> { RecentlyPlayedGameDatabaseMigrationUsecase(get()) }

        module.factoryOf(::AmaliaGameStuckReportRequestStateUsecase)
    }
}
