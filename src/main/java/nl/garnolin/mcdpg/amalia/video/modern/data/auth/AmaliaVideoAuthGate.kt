/*
 * Decides whether a video playable may start playing, either automatically or on a play request.
 * Ads always pass. For other content, the production id and auth level become auth content that is
 * sent to the auth provider, and only an Allowed success counts as permission. Every provider call
 * runs under a five-second timeout. Timeouts and provider failures are reported to the monitor and
 * treated as denial.
 */
package nl.garnolin.mcdpg.amalia.video.modern.data.auth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGVideoAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProvider
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProviderResponse
import nl.garnolin.mcdpg.amalia.model.AuthLevel
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable

internal class AmaliaVideoAuthGate(
    private val authProvider: MCDPGAuthProvider,
    private val monitor: Monitor
) {

    /**
     * Auto-play is refused, without asking the provider, for any production whose live event has a
     * start timestamp.
     */
    suspend fun canAutoPlay(playable: AmaliaVideoPlayable) =
        if (playable.playableContent is AmaliaVideoPlayable.PlayableContent.AdPlayableContent) true
        else if (isLiveEvent(playable)) false
        else
            withTimeoutOrFalse {
                checkAutoPlayAllowed(playable)
            }

    suspend fun canPlay(playable: AmaliaVideoPlayable) =
        if (playable.playableContent is AmaliaVideoPlayable.PlayableContent.AdPlayableContent) true
        else
            withTimeoutOrFalse {
                checkPlayAllowed(playable)
            }

    private suspend fun checkAutoPlayAllowed(playable: AmaliaVideoPlayable): Boolean {
        // A missing production, id or auth level denies auto-play, whereas checkPlayAllowed treats
        // the same gaps as permission.
        val production = playable.production ?: return false
        val productionId = production.id ?: return false
        val authContent = playable.toAuthContent(productionId) ?: return false
        val authResponse = authProvider.checkPlaybackAuthorisation(authContent)
        return authResponse.getResult()
    }

    private suspend fun checkPlayAllowed(playable: AmaliaVideoPlayable): Boolean {
        // Missing data allows playback without contacting the provider.
        val production = playable.production ?: return true
        val productionId = production.id ?: return true
        val authContent = playable.toAuthContent(productionId) ?: return true
        val authResponse = authProvider.requestPlaybackAuthorisation(authContent)
        return authResponse.getResult()
    }

    /**
     * Any Success other than Allowed yields false, as does every Failure.
     */
    private fun MCDPGAuthProviderResponse.getResult(): Boolean {
        return when (this) {
            is MCDPGAuthProviderResponse.Failure -> {
                monitor.sendException(exception)
                false
            }

            is MCDPGAuthProviderResponse.Success -> this == MCDPGAuthProviderResponse.Success.Allowed
        }
    }

    private fun isLiveEvent(playable: AmaliaVideoPlayable) = playable.production?.liveEvent?.startDateTimestampMs != null

    private fun AmaliaVideoPlayable.toAuthContent(productionId: String) = when (this.authLevel) {
        is AuthLevel.Free -> MCDPGVideoAuthContent.Free(productionId)
        is AuthLevel.Auth -> MCDPGVideoAuthContent.Authenticated(productionId)
        is AuthLevel.Subscribed -> MCDPGVideoAuthContent.Subscribed(productionId)
        // A null auth level yields null, which each check method maps to its own default.
        null -> null
    }

    private suspend fun withTimeoutOrFalse(
        block: suspend CoroutineScope.() -> Boolean
    ): Boolean = try {
        // Only a timeout is caught here, so other exceptions thrown by the block reach the caller.
        withTimeout(TIMEOUT_MS, block)
    } catch (e: TimeoutCancellationException) {
        monitor.sendException(e)
        // On timeout we return false
        false
    }

    companion object {
        /**
         * In milliseconds, so 5000 is five seconds.
         */
        const val TIMEOUT_MS = 5000L
    }
}
