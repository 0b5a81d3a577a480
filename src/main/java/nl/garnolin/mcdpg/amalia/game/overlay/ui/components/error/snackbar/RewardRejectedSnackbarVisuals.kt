/*
 * Fixed visuals for a rejected ad reward: a long snackbar with a confirm action and a dismiss
 * button, with its label and message read from the string provider at construction.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.snackbar

import androidx.compose.material3.SnackbarDuration

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbarVisuals
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbarVisuals.ActionType

internal class RewardRejectedSnackbarVisuals(
    stringProvider: StringProvider
) : AmaliaSnackbarVisuals {
    override val actionType: ActionType = ActionType.Confirm
    override val actionLabel: String = stringProvider.getString(key = StringKey.Common.Label.Confirm)
    override val message: String = stringProvider.getString(key = StringKey.Media.Game.Error.RewardRejected)
    /**
     * Unlike the not-found visuals, this snackbar can be dismissed and times out instead of
     * staying until the user acts on it.
     */
    override val withDismissAction: Boolean = true
    override val duration: SnackbarDuration = SnackbarDuration.Long
}
