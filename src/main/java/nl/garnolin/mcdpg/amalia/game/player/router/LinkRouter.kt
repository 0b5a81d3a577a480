package nl.garnolin.mcdpg.amalia.game.player.router

import nl.garnolin.mcdpg.amalia.game.player.AmaliaGamePlayerModule
import nl.garnolin.mcdpg.amalia.util.platform.lifecycle.AmaliaLifecycle

/**
 * Hands a link opened in a game to the host app's router, with the activity now on screen; with
 * no router registered, or no activity seen yet, the link is not opened.
 */
internal class LinkRouter(
    private val module: AmaliaGamePlayerModule,
    private val lifecycle: AmaliaLifecycle,
) {
    fun onOpenLink(url: String) {
        val router = module.linkRouter ?: return
        lifecycle.withActivity { activity -> router.onOpenLink(activity, url) }
    }
}
