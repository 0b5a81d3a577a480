/*
 * Builds a RecommendationRequestBuilder from the context, the dispatcher, the dynamic config
 * accessor and the authentication service. Each call creates a new builder, so the provider is
 * returned under the name provideSessionManager but hands back a request builder.
 */
package app.di

import android.content.Context
import authentication.AuthenticationService
import com.pritefen.dynamicconfig.DynamicConfigAccessor
import kotlinx.coroutines.CoroutineDispatcher
import pritefen.recommendation.RecommendationRequestBuilder
import pritefen.recommendation.RecommendationRequestBuilderImpl

object SessionModule {

    fun provideSessionManager(
        context: Context,
        dispatcher: CoroutineDispatcher,
        dynamicConfig: DynamicConfigAccessor,
        authenticationService: AuthenticationService
    ): RecommendationRequestBuilder =
        RecommendationRequestBuilderImpl(
            context,
            dispatcher,
            dynamicConfig,
            authenticationService
        )

}
