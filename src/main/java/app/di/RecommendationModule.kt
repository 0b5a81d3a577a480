/*
 * Builds the recommendation chain: a repository that runs on the given dispatcher, then a use case
 * that wraps that repository. Each call creates a new instance, so consumers share a repository
 * only if it is passed along.
 */
package app.di

import kotlinx.coroutines.CoroutineDispatcher
import pritefen.recommendation.RecommendationRepository
import pritefen.recommendation.RecommendationRepositoryImpl
import pritefen.recommendation.RecommendationUseCase

object RecommendationModule {

    fun provideRecommendationRepository(
        dispatcher: CoroutineDispatcher
    ): RecommendationRepository {
        return RecommendationRepositoryImpl(dispatcher)
    }

    fun provideRecommendationUseCase(
        recommendationRepository: RecommendationRepository
    ): RecommendationUseCase {
        return RecommendationUseCase(recommendationRepository)
    }

}
