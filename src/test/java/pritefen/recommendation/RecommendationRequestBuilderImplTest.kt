/*
 * Builds the session manager from the app's dependency modules inside MainApplication, which runs
 * under Robolectric with the ProvidersFirstInstrumentation shadow. It asks it for the
 * recommendation request for article a1 in section nieuws and compares the first request it emits.
 */
package pritefen.recommendation

import androidx.test.core.app.ApplicationProvider
import app.di.AppModule
import app.di.SessionModule
import com.pritefen.MainApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.RecommendationRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class RecommendationRequestBuilderImplTest {

    @Test
    fun anArticlesRequestAsksForTheConfiguredCrossPromotionsAndCarriesNoConsentBeforeTheGate() = runBlocking {
        val application = ApplicationProvider.getApplicationContext<MainApplication>()
        // provideSessionManager's result is used as the request builder. It gets the IO
        // dispatcher, the dynamic config and the authentication service.
        val builder = SessionModule.provideSessionManager(
            application, Dispatchers.IO, AppModule.provideDynamicConfig(), AppModule.provideAuthenticationService(application)
        )

        // first takes the first emitted request and stops collecting.
        val request = builder.buildRecommendationRequests("a1", "nieuws").first()

        // No advertising id on this device and no reader signed in.
        assertEquals(RecommendationRequest("a1", "nieuws", null, null, null, null, 9, "Android"), request)
    }
}
