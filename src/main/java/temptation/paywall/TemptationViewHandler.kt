package temptation.paywall

import android.app.Application
import android.content.Intent
import app.action.handlers.ActionRouter
import authentication.AuthenticationService
import com.pellatix.temptationsdk.data.model.ContentType
import com.pellatix.temptationsdk.data.model.ResolveRequest
import com.pellatix.temptationsdk.data.model.ResolveResponse
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pritefen.paywall.TemptationResolver
import kotlinx.coroutines.flow.Flow

/**
 * Resolves the main screen's paywall for a piece of content, for the signed-in user if any.
 * Paywall actions go to the app's [ActionRouter]; a dismiss action closes the shown paywall
 * through [dismissIntent].
 */
class TemptationViewHandler(
    private val authenticationService: AuthenticationService,
    private val analyticsDelegate: AnalyticsDelegate,
) {
    suspend fun getTemptationFlow(
        application: Application,
        contentType: ContentType,
        contentId: String
    ): Flow<Result<ResolveResponse>> {
        val resolver = TemptationResolver(
            application,
            ActionRouter(application, authenticationService),
            analyticsDelegate
        )
        val loggedIn = authenticationService.isLoggedIn()
        return resolver.getWallTemplateFlow(
            ResolveRequest(
                zoneId = ZONE_ID,
                apiKey = API_KEY,
                userId = if (loggedIn) authenticationService.userId else null,
                accessToken = if (loggedIn) authenticationService.getAccessToken() else null,
                contentId = contentId,
                contentType = contentType,
                accessLevel = "free",
                appearance = TemptationPaywallResolver.getDefaultAppearance()
            )
        )
    }

    companion object {
        private const val ZONE_ID = "toronto"
        private const val API_KEY = "kOLLnplrZ28eKJGU6czjs5jmBixvcNAl89k3ujIi"
        const val DISMISS_ACTION = "dismissTemptationView"

        /**
         * The broadcast that the bottom sheet, dialog and toaster close on.
         */
        fun dismissIntent() = Intent(DISMISS_ACTION)
    }
}
