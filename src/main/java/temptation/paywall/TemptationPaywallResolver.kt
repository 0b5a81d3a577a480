/*
 * Asks a TemptationResolver for the paywall templates that apply to a piece of content and turns
 * each returned wall into a PaywallBundle. Both entry points build the same ResolveRequest from
 * the caller's ids plus the current user id and access token, read at call time. getPaywalls
 * returns one list or throws the failure. getPaywallsFlow emits one list per result and turns a
 * failure into an empty list. The resolver is created once, on first use.
 */
package temptation.paywall

import android.app.Application
import android.content.Context
import app.action.handlers.ActionRouter
import app.theming.ThemeManager
import authentication.AuthenticationService
import com.pritefen.paywall.TemptationResolver
import com.pellatix.temptationsdk.data.model.Appearance
import com.pellatix.temptationsdk.data.model.ContentType
import com.pellatix.temptationsdk.data.model.PreferredTemplateType
import com.pellatix.temptationsdk.data.model.ResolveRequest
import com.pellatix.temptationsdk.data.model.ResolveResponse
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TemptationPaywallResolver(
    val context: Context,
    val authenticationService: AuthenticationService,
    val analyticsDelegate: AnalyticsDelegate,
) {

    companion object {
        /**
         * The appearance is worked out from the theme each time this is called, so the defaults
         * below follow the current dark mode setting.
         */
        fun getDefaultAppearance() = if (ThemeManager.isDarkModeEnabled()) {
            Appearance.DARK
        } else {
            Appearance.LIGHT
        }
    }

    /**
     * Built lazily, so the Application cast and the ActionRouter setup happen only on the first
     * paywall request. A context that is not an Application fails with ClassCastException at that
     * point.
     */
    private val paywallProvider: Lazy<TemptationResolver> = lazy {
        TemptationResolver(
            context as Application,
            ActionRouter(context, authenticationService),
            analyticsDelegate,
        )
    }

    private val paywallService: TemptationResolver
        get() = paywallProvider.value

    /**
     * One-shot lookup. Unless overridden, it asks for free access, a theme-based appearance and
     * native templates.
     */
    suspend fun getPaywalls(
        contentId: String,
        zoneId: String,
        contentType: ContentType,
        accessLevel: String = "free",
        appearance: Appearance = getDefaultAppearance(),
        preferredTemplateType: PreferredTemplateType = PreferredTemplateType.NATIVE,
        apiKey: String = "kOVOuellC07fYCHD3nmdo9xnSgoteHRo70v4qaOm"
    ) =
        paywallService.getWallTemplate(
            ResolveRequest(
                userId = authenticationService.userId,
                accessToken = authenticationService.getAccessToken(),
                zoneId = zoneId,
                apiKey = apiKey,
                contentId = contentId,
                contentType = contentType,
                accessLevel = accessLevel,
                appearance = appearance,
                preferredTemplateType = preferredTemplateType
            )
        ).map {
            // A successful response becomes the bundle list, and getOrThrow rethrows the exception
            // held by a failed result to the caller.
            it.toPaywallBundles()
        }.getOrThrow()

    suspend fun getPaywallsFlow(
        contentId: String,
        zoneId: String,
        contentType: ContentType,
        accessLevel: String = "free",
        appearance: Appearance = getDefaultAppearance(),
        preferredTemplateType: PreferredTemplateType = PreferredTemplateType.NATIVE,
        apiKey: String = "kOVOuellC07fYCHD3nmdo9xnSgoteHRo70v4qaOm"
    ): Flow<List<PaywallBundle>> =
        paywallService.getWallTemplateFlow(
            ResolveRequest(
                userId = authenticationService.userId,
                accessToken = authenticationService.getAccessToken(),
                zoneId = zoneId,
                apiKey = apiKey,
                contentId = contentId,
                contentType = contentType,
                accessLevel = accessLevel,
                appearance = appearance,
                preferredTemplateType = preferredTemplateType
            )
        ).map {
            // A failed or null result is emitted as an empty list. Collectors therefore see the
            // same value for "no paywalls" and "request failed".
            it.getOrNull()?.toPaywallBundles() ?: emptyList()
        }

    /**
     * Each wall gives one bundle, and a response with no walls gives an empty list. Every bundle
     * copies the response-level reducedContent flag, always has showPaywall set to true, and
     * stores the position as its enum constant name.
     */
    private fun ResolveResponse.toPaywallBundles() = payWalls.map {
        PaywallBundle(
            reducedContent = reducedContent,
            showPaywall = true,
            payWallView = it.view,
            paywallPosition = it.position.name
        )
    }
}
