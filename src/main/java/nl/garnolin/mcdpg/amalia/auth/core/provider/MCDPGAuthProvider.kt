package nl.garnolin.mcdpg.amalia.auth.core.provider

import android.view.View
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGLiveSportAuthContent

/**
 * Interface to create authentication providers for MCDPGAmalia.
 */
public interface MCDPGAuthProvider {
    /**
     * Check if the user is allowed to play the given content.
     *
     * @return [MCDPGAuthProviderResponse.Success.Allowed] if the user is allowed to play the content;
     * [MCDPGAuthProviderResponse.Success.NotAllowed] if the user is not allowed to play the content.
     */
    public suspend fun checkPlaybackAuthorisation(content: MCDPGAuthContent): MCDPGAuthProviderResponse

    /**
     * Perform any actions to make the user atr least, and if applicable, the highest level logged in.
     * If the user is already logged in, calling this shouldn't do anything.
     */
    public suspend fun requestPlaybackAuthorisation(content: MCDPGAuthContent): MCDPGAuthProviderResponse

    /**
     * Get a flow that emits a unit every time the authentication state changes and thus the authentication for
     * playback should be checked again. Return [emptyFlow] if this isn't applicable to a given provider.
     */
    public fun getAuthChangesFlow(): Flow<Unit>

    /**
     * Get a View for LiveSport short form content with authentication content to display option for Login and Profile drawer.
     */
    public suspend fun getLiveSportAuthView(content: MCDPGLiveSportAuthContent): View?
}
