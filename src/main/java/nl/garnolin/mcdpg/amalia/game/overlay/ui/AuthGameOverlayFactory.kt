/*
 * Builds the intent that opens a game overlay behind an auth gate. The public entry point starts
 * AmaliaAuthGateActivity with the game's auth content and an action queue. That queue holds
 * exactly one action, which starts the game container activity. The container's kind is picked by
 * the config's orientation. In both cases the container hosts GameOverlayFragment, with the config
 * stored in its arguments.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui

import android.content.Context
import android.content.Intent

import androidx.core.os.bundleOf

import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthAction
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthActionQueue
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGGameAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.view.AmaliaAuthGateActivity
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.GameOverlayConfig
import nl.garnolin.mcdpg.amalia.overlay.ui.AmaliaOverlayActivity
import nl.garnolin.mcdpg.amalia.overlay.ui.AmaliaOverlayLandscapeFullscreenActivity
import nl.garnolin.mcdpg.amalia.overlay.ui.style.AmaliaOverlayStyleFactory
import nl.garnolin.mcdpg.amalia.overlay.ui.style.AmaliaOverlayTabletStyle

object AuthGameOverlayFactory {

    /**
     * Bundle key for the config; both container variants use it, so the fragment can read it the
     * same way whichever activity hosts it.
     */
    const val ARG_GAME_OVERLAY_CONFIG = "ARG_GAME_OVERLAY_CONFIG"

    fun createAuthGameOverlayIntent(
        context: Context,
        config: GameOverlayConfig
    ): Intent =
        AmaliaAuthGateActivity.newIntent(context, MCDPGGameAuthContent(config.gameId), createIntentStack(context, config))

    /**
     * FLAG_ACTIVITY_SINGLE_TOP makes Android reuse a container already on top of the task instead
     * of stacking a second one, for example when the queued action fires again.
     */
    private fun createGameContainerIntent(context: Context, config: GameOverlayConfig): Intent =
        (if (config.isLandscape) createLandscapeFullscreenIntent(context, config) else createOverlayIntent(context, config))
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

    private fun createIntentStack(
        context: Context,
        config: GameOverlayConfig
    ): AmaliaAuthActionQueue =
        AmaliaAuthActionQueue(
            listOf(
                AmaliaAuthAction.StartIntent(
                    type = AmaliaAuthAction.StartIntent.Type.Activity,
                    intent = createGameContainerIntent(context, config)
                )
            )
        )

    private fun createLandscapeFullscreenIntent(context: Context, config: GameOverlayConfig): Intent =
        AmaliaOverlayLandscapeFullscreenActivity.createIntent(
            context,
            GameOverlayFragment::class.java,
            bundleOf(ARG_GAME_OVERLAY_CONFIG to config)
        )

    /**
     * Looks up the style factory through Koin every time it is called, so Koin must be set up
     * before a portrait overlay intent is built; landscape intents do not need it.
     */
    private fun createOverlayIntent(context: Context, config: GameOverlayConfig): Intent =
        AmaliaOverlayActivity.createIntent(
            context,
            GameOverlayFragment::class.java,
            bundleOf(ARG_GAME_OVERLAY_CONFIG to config),
            AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get<AmaliaOverlayStyleFactory>()
                .getTabletAwareStyle(AmaliaOverlayTabletStyle.Fullscreen, false)
        )
}
