package nl.garnolin.mcdpg.amalia.audio.playback.auth

import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProvider
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProviderResponse
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.AmaliaAudioPlayer

/**
 * Starts an embedded audio player only once the auth provider allows its playable; a refusal leaves
 * the player as it was, and a failed request is reported to the monitor.
 */
public class AmaliaAudioAuthGateStarter internal constructor(
    private val authProvider: MCDPGAuthProvider,
    private val contentMapper: AuthAudioContentMapper,
    private val monitor: Monitor,
) {
    public suspend fun playAudioContent(
        player: AmaliaAudioPlayer,
        onAuthSuccess: () -> Unit = {},
        onResponse: (MCDPGAuthProviderResponse) -> Unit = {},
    ) {
        val response = authProvider.requestPlaybackAuthorisation(contentMapper.map(player.playable))
        when (response) {
            MCDPGAuthProviderResponse.Success.Allowed -> {
                player.play()
                onAuthSuccess()
            }
            MCDPGAuthProviderResponse.Success.NotAllowed -> Unit
            is MCDPGAuthProviderResponse.Failure -> monitor.sendException(response.exception)
        }
        onResponse(response)
    }
}
