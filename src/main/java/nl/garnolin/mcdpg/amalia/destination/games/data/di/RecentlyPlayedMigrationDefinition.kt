/*
 * Koin definition for the recently played database migration usecase with five typed dependencies
 * and a qualified dispatcher.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed.RecentlyPlayedGameDatabaseMigrationUsecase
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.core.definition.Definition

/**
 * The five plain get() calls resolve by parameter type; only the dispatcher needs the qualifier to
 * find its binding.
 */
internal val recentlyPlayedMigrationDefinition: Definition<RecentlyPlayedGameDatabaseMigrationUsecase> =
    {
        RecentlyPlayedGameDatabaseMigrationUsecase(
            get(),
            get(),
            get(),
            get(),
            get(),
            // dispatcher registered under the IO qualifier
            get(qualifier = AmaliaKoinQualifierUtilKotlin.ioDispatcher)
        )
    }
