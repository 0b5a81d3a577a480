/*
 * Maps a throwable to snackbar visuals: a missing game or genre gets a go-back snackbar, a
 * rejected ad reward gets a confirm snackbar, and any other throwable is passed to the shared
 * visuals factory.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.snackbar

import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbarVisuals
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbarVisualsFactory
import nl.garnolin.mcdpg.amalia.game.data.domain.model.exception.AmaliaGameNotFoundException
import nl.garnolin.mcdpg.amalia.game.data.domain.model.exception.AmaliaGenreNotFoundException
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameException

internal class ErrorSnackbarVisualsFactory(
    private val visualsFactory: AmaliaSnackbarVisualsFactory,
    private val stringProvider: StringProvider
) {
    /**
     * The two not-found exception types share one branch. Branches are checked in order, so the
     * types listed here override whatever the generic factory would build for them.
     */
    fun createFrom(e: Throwable): AmaliaSnackbarVisuals =
        when (e) {
            is AmaliaGameNotFoundException,
            is AmaliaGenreNotFoundException -> NotFoundSnackbarVisuals(
                stringProvider = stringProvider
            )

            is AmaliaGameException.GameException.AdRewardRejected -> RewardRejectedSnackbarVisuals(
                stringProvider = stringProvider
            )

            else -> visualsFactory.createFrom(e)
        }
}
