/*
 * Registers the games use cases in a Koin module as factories, so every injection builds a fresh
 * instance. Most use constructor references whose arguments Koin resolves by type from the graph,
 * while two take prebuilt definition functions instead. Invoking it on a module adds these
 * bindings, which must happen before that module is loaded.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf

import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed.RecentlyPlayedGameDatabaseMigrationUsecase

import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaClearGamePlayerStateUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaFeedbackRequestStateUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaGameStuckReportRequestStateUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaGetEnrichedGameDetailsUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaGetRecentlyPlayedGamesUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaMarkRecentlyPlayedGamePublicationUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaUpdateGamePlayerStateUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.dynamictouchpoint.AmaliaGetDynamicTouchPointByPositionUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.dynamictouchpoint.DynamicTouchPointsPreloadUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.push.AmaliaGamePushUsecase

internal object UsecaseModuleDefinition : Function1<Module, Unit> {
    /**
     * A constructor-reference factory fails when its use case is requested, not during
     * registration, if any of its constructor parameter types has no binding in the loaded
     * modules.
     */
    override fun invoke(module: Module) {
        // Requests Usecases
        module.factoryOf(::AmaliaGetEnrichedGameDetailsUsecase)
        // Update and clear are separate factories, so they never share one instance, even when
        // both are injected into the same consumer.
        module.factoryOf(::AmaliaUpdateGamePlayerStateUsecase)
        module.factoryOf(::AmaliaClearGamePlayerStateUsecase)

        module.factoryOf(::AmaliaMarkRecentlyPlayedGamePublicationUsecase)

        module.factoryOf(::AmaliaGetRecentlyPlayedGamesUsecase)

        module.factoryOf(::AmaliaFeedbackRequestStateUsecase)

        module.factoryOf(::AmaliaGamePushUsecase)

        // === DynamicTouchPoints UseCases ===
        module.factoryOf(::AmaliaGetDynamicTouchPointByPositionUsecase)
        // Its settings and repository resolve by type, its dispatcher under the IO qualifier.
        module.factory<DynamicTouchPointsPreloadUsecase>(definition = dynamicTouchPointsPreloadUsecaseDefinition)

        // Registration order does not affect resolution, because Koin looks up each definition by
        // its type when that use case is requested.
        module.factoryOf(::AmaliaGameStuckReportRequestStateUsecase)

        // DB Migration
        module.factory<RecentlyPlayedGameDatabaseMigrationUsecase>(definition = recentlyPlayedMigrationDefinition)
    }
}
