/*
 * Wires the section recommendation feature. The network service comes from the factory's
 * createConsentService, and the repository combines it with a dispatcher and the
 * SectionArticleCache from SettingsStorageModule. The request builder is built separately from the
 * context, dispatcher, dynamic config and authentication service. The module is a class, so it
 * must be instantiated first.
 */
package app.di

import android.content.Context
import authentication.AuthenticationService
import app.section.recommendation.SectionArticleCache
import app.section.recommendation.SectionRecommendationRepository
import app.section.recommendation.SectionRecommendationRepositoryImpl
import app.section.recommendation.SectionRecommendationRequestBuilder
import app.section.recommendation.SectionRecommendationRequestBuilderImpl
import com.pritefen.dynamicconfig.DynamicConfigAccessor
import kotlinx.coroutines.CoroutineDispatcher
import app.network.SectionRecommendationApi
import network.api.ApiServiceFactory

class SettingsModule {
    fun provideSettingsRepository(
        dispatcher: CoroutineDispatcher,
        networkService: SectionRecommendationApi,
        localStorage: SectionArticleCache,
    ): SectionRecommendationRepository {
        // The implementation takes the network service first and the dispatcher second, the
        // reverse of this function's parameter order.
        return SectionRecommendationRepositoryImpl(networkService, dispatcher, localStorage)
    }

    /**
     * The SectionRecommendationApi is created by the factory's createConsentService method.
     */
    fun provideSettingsNetworkService(networkApi: ApiServiceFactory): SectionRecommendationApi {
        return networkApi.createConsentService()
    }

    /**
     * It takes the same four dependencies, in the same order, as the recommendation request
     * builder in SessionModule.
     */
    fun provideSettingsDataSource(
        context: Context,
        dispatcher: CoroutineDispatcher,
        dynamicConfig: DynamicConfigAccessor,
        authenticationService: AuthenticationService,
    ): SectionRecommendationRequestBuilder =
        SectionRecommendationRequestBuilderImpl(
            context,
            dispatcher,
            dynamicConfig,
            authenticationService
        )

}
