package com.pritefen.mcdpg

import android.view.View
import authentication.AuthenticationService
import com.pellatix.temptationsdk.data.model.ContentType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGLiveSportAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGVideoAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProvider
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProviderResponse
import temptation.paywall.TemptationPaywallResolver
import temptation.paywall.TemptationViewModelResult

/**
 * The media SDK's playback gate, answered by the app's content access control: free media plays for
 * everybody, a video behind a login plays once the reader is logged in (asking for it opens the
 * login), and a video for subscribers plays unless the paywall answers with a temptation, which
 * [state] then offers to the main screen.
 */
class CacAuthProvider(
    private val temptationPaywallResolver: TemptationPaywallResolver,
    private val authenticationService: AuthenticationService,
) : MCDPGAuthProvider {

    data class CacAuthState(val temptationView: TemptationViewModelResult? = null)

    private val mutableState = MutableStateFlow(CacAuthState())

    val state: StateFlow<CacAuthState> get() = mutableState

    override suspend fun checkPlaybackAuthorisation(content: MCDPGAuthContent): MCDPGAuthProviderResponse =
        try {
            when (content) {
                is MCDPGVideoAuthContent.Authenticated -> allowedWhen(authenticationService.isLoggedIn())
                is MCDPGVideoAuthContent.Subscribed -> allowedWhen(resolveTemptation(content.productionId) == null)
                else -> MCDPGAuthProviderResponse.Success.Allowed
            }
        } catch (exception: Exception) {
            MCDPGAuthProviderResponse.Failure(exception)
        }

    /**
     * A reader who is not logged in is sent to the login; a subscriber's video offers the
     * paywall's temptation. The SDK checks again when [getAuthChangesFlow] emits.
     */
    override suspend fun requestPlaybackAuthorisation(content: MCDPGAuthContent): MCDPGAuthProviderResponse {
        val needsLogin = content is MCDPGVideoAuthContent.Authenticated || content is MCDPGVideoAuthContent.Subscribed
        if (needsLogin && !authenticationService.isLoggedIn()) {
            AuthenticationService.startLoginActivity(temptationPaywallResolver.context)
            return MCDPGAuthProviderResponse.Success.NotAllowed
        }
        if (content is MCDPGVideoAuthContent.Subscribed) {
            val temptationView = try {
                resolveTemptation(content.productionId)
            } catch (exception: Exception) {
                return MCDPGAuthProviderResponse.Failure(exception)
            }
            mutableState.update { it.copy(temptationView = temptationView) }
            return allowedWhen(temptationView == null)
        }
        return MCDPGAuthProviderResponse.Success.Allowed
    }

    /** Emits on each login and logout after the first value. */
    override fun getAuthChangesFlow(): Flow<Unit> =
        authenticationService.observeLoggedIn().distinctUntilChanged().drop(1).map { }

    override suspend fun getLiveSportAuthView(content: MCDPGLiveSportAuthContent): View? = null

    fun clearTemptation() {
        mutableState.update { it.copy(temptationView = null) }
    }

    /** The first paywall that the paywall service shows for this production, or null: none. */
    private suspend fun resolveTemptation(productionId: String): TemptationViewModelResult? =
        temptationPaywallResolver.getPaywalls(
            contentId = productionId,
            zoneId = PAYWALL_ZONE,
            contentType = ContentType.ARTICLE,
            accessLevel = SUBSCRIBED_ACCESS_LEVEL,
        ).firstOrNull { it.showPaywall && it.payWallView != null }?.let {
            TemptationViewModelResult(it.payWallView!!, it.paywallPosition.orEmpty(), it.reducedContent)
        }

    private fun allowedWhen(allowed: Boolean) =
        if (allowed) MCDPGAuthProviderResponse.Success.Allowed else MCDPGAuthProviderResponse.Success.NotAllowed

    private companion object {
        /** The paywall zone the app's content is resolved in (as for articles). */
        const val PAYWALL_ZONE = "toronto"
        const val SUBSCRIBED_ACCESS_LEVEL = "premium"
    }
}
