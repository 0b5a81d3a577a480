/*
 * Fills a Koin module with the games data layer's domain definitions: three memory caches, the
 * converters that reshape data between layers, and the repositories built on them. The object is
 * itself a function of a Module, so invoking it with a module adds every definition in one step.
 * Nothing is constructed here; Koin later builds each instance on request by calling the
 * referenced constructor and resolving each of its parameters from the container by type.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.cache.DynamicTouchPointsMemoryCache
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.cache.GamePublicationMemoryCache
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.cache.RecentlyPlayedOptionItemMemoryCache
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.DynamicBundleConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.DynamicTouchPointConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.DynamicTouchPointsConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameBundleConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameDetailsConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameFeaturedConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameListConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameListItemConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePlaylistsConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationExceptionConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationGoneExceptionConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationProgressConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationProgressEntityConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationResultConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationResultEntityConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameShortBundleConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameShortBundlesConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GameStatusDataConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.ImageConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.ImageLogPostDtoConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.LogsPostDtoConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.NewsItemsConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.RecentlyPlayedOptionItemConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.RecentlyPlayedOptionsConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesDestinationRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesPublicationProgressRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesPublicationRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesPublicationResultRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaNewsRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.DynamicTouchPointsRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.GamesLogsRepository

/**
 * Registers the in-memory caches as singletons and the converters and repositories as factories.
 */
internal object DomainModuleLambda : (Module) -> Unit {
    /**
     * Only records definitions, so listing order is free: Koin resolves constructor parameters
     * when an instance is requested, not at registration, and a converter may appear before or
     * after the types it depends on.
     */
    override fun invoke(module: Module) {
        // singleOf keeps one instance per Koin container, created lazily on first request; every
        // consumer resolving this cache from the same container gets that same object, so data
        // held in it outlives the factory-built converters and repositories.
        module.singleOf(::GamePublicationMemoryCache)
        module.singleOf(::RecentlyPlayedOptionItemMemoryCache)
        module.singleOf(::DynamicTouchPointsMemoryCache)
        // factoryOf builds a fresh instance on every request, so no two callers share a converter
        // object; each constructor parameter must be resolvable from the loaded modules, otherwise
        // the failure surfaces when the instance is requested rather than here.
        module.factoryOf(::ImageConverter)
        module.factoryOf(::RecentlyPlayedOptionItemConverter)
        module.factoryOf(::RecentlyPlayedOptionsConverter)
        module.factoryOf(::GameListConverter)
        module.factoryOf(::GameFeaturedConverter)
        module.factoryOf(::GamePlaylistsConverter)
        module.factoryOf(::GameDetailsConverter)
        module.factoryOf(::GamePublicationConverter)
        module.factoryOf(::GamePublicationExceptionConverter)
        module.factoryOf(::GamePublicationGoneExceptionConverter)
        module.factoryOf(::GameBundleConverter)
        module.factoryOf(::GameShortBundleConverter)
        module.factoryOf(::GameShortBundlesConverter)
        module.factoryOf(::GameListItemConverter)
        module.factoryOf(::GameStatusDataConverter)
        module.factoryOf(::GamePublicationResultConverter)
        module.factoryOf(::GamePublicationResultEntityConverter)
        module.factoryOf(::GamePublicationProgressConverter)
        module.factoryOf(::GamePublicationProgressEntityConverter)
        module.factoryOf(::NewsItemsConverter)
        module.factoryOf(::LogsPostDtoConverter)
        module.factoryOf(::ImageLogPostDtoConverter)
        module.factoryOf(::DynamicTouchPointsConverter)
        module.factoryOf(::DynamicTouchPointConverter)
        module.factoryOf(::DynamicBundleConverter)
        // Repositories are factories too: a field set on one repository instance is not seen by
        // another injection, and only objects resolved as singles, like the caches above, are
        // shared between them.
        module.factoryOf(::AmaliaGamesDestinationRepository)
        module.factoryOf(::AmaliaGamesPublicationRepository)
        module.factoryOf(::AmaliaGamesPublicationResultRepository)
        module.factoryOf(::AmaliaGamesPublicationProgressRepository)
        module.factoryOf(::AmaliaNewsRepository)
        module.factoryOf(::GamesLogsRepository)
        // factoryOf without a bind registers only the concrete class as the lookup key, so a
        // consumer that asks for an interface or supertype instead of this exact class will not
        // find these definitions.
        module.factoryOf(::DynamicTouchPointsRepository)
    }
}
