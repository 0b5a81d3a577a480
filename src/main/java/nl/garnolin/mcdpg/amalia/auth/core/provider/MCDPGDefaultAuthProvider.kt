/*
 * Grants playback for any content without calling anything: checking and requesting authorisation
 * both return Allowed whatever the content, no auth change is ever emitted, and no LiveSport auth
 * view is supplied.
 */
package nl.garnolin.mcdpg.amalia.auth.core.provider

import android.view.View
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGLiveSportAuthContent

/**
 * Default there are no authentication requirements at all, so always allow playback.
 */
internal class MCDPGDefaultAuthProvider : MCDPGAuthProvider {
    override suspend fun checkPlaybackAuthorisation(content: MCDPGAuthContent) = MCDPGAuthProviderResponse.Success.Allowed

    override suspend fun requestPlaybackAuthorisation(content: MCDPGAuthContent): MCDPGAuthProviderResponse.Success = MCDPGAuthProviderResponse.Success.Allowed

    /**
     * An empty flow completes at once without emitting, so collectors never re-check
     * authorisation.
     */
    override fun getAuthChangesFlow(): Flow<Unit> = emptyFlow()
    override suspend fun getLiveSportAuthView(content: MCDPGLiveSportAuthContent): View? = null
}
