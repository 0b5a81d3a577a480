/*
 * Fixed visuals for a missing game or genre: an indefinite snackbar with an abort action labelled
 * go back and no dismiss button, with both texts read from the string provider once at
 * construction.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.snackbar

import androidx.compose.material3.SnackbarDuration

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbarVisuals
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbarVisuals.ActionType

internal class NotFoundSnackbarVisuals(
    stringProvider: StringProvider
) : AmaliaSnackbarVisuals {
    /**
     * No dismiss button is offered, so the abort action is the only control shown.
     */
    override val withDismissAction: Boolean = false
    override val actionType: ActionType = ActionType.Abort
    /**
     * Texts are read in the constructor, so later provider changes do not reach this instance.
     */
    override val actionLabel: String = stringProvider.getString(key = StringKey.Common.Label.GoBack)
    override val message: String = stringProvider.getString(key = StringKey.Media.Game.Error.NotFound)
    override val duration: SnackbarDuration = SnackbarDuration.Indefinite
}
