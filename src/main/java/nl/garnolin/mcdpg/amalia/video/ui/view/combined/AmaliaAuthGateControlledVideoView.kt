package nl.garnolin.mcdpg.amalia.video.ui.view.combined

import android.content.Context
import android.view.TextureView
import android.widget.FrameLayout
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGVideoAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProvider
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProviderResponse
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.model.AuthLevel
import nl.garnolin.mcdpg.amalia.player.common.stack.StackIndex
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.PlayerManager
import nl.garnolin.mcdpg.amalia.player.compat.playermanagerpool.PlayerManagerPool
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.contentId
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getAuthLevel
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource

/**
 * A video view on the legacy player whose automatic start waits on the host's auth provider: free content
 * starts by itself, content that needs a login or a subscription only when the provider allows its playback.
 * Each source gets the player kept under its content id, drawn into this view's texture.
 */
class AmaliaAuthGateControlledVideoView(
    context: Context,
    private val playerManagerPool: PlayerManagerPool =
        AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
    private val authProvider: MCDPGAuthProvider =
        AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
) : FrameLayout(context) {

    private val textureView = TextureView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    var playerManager: PlayerManager? = null
        private set

    val source: AmaliaMediaSource?
        get() = playerManager?.src

    fun setSource(source: AmaliaMediaSource) {
        val manager = playerManagerPool.getLegacyPlayerVideo(source.contentId.orEmpty(), ::isAutoPlayAllowed)
        manager.updateTextureView(StackIndex(0), textureView)
        manager.setSource(source, null)
        playerManager = manager
    }

    private suspend fun isAutoPlayAllowed(manager: PlayerManager): Boolean {
        val source = manager.src ?: return false
        val productionId = source.contentId ?: return false
        val content = when (AuthLevel.fromName(source.getAuthLevel())) {
            is AuthLevel.Free -> return true
            is AuthLevel.Auth -> MCDPGVideoAuthContent.Authenticated(productionId)
            is AuthLevel.Subscribed -> MCDPGVideoAuthContent.Subscribed(productionId)
        }
        return authProvider.checkPlaybackAuthorisation(content) == MCDPGAuthProviderResponse.Success.Allowed
    }
}
