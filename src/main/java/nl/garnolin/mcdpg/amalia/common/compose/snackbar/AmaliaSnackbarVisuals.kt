/*
 * Narrows SnackbarVisuals to a non-null action label and adds an action type that the error
 * launcher maps to retry, back or nothing.
 */
package nl.garnolin.mcdpg.amalia.common.compose.snackbar

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

internal interface AmaliaSnackbarVisuals : SnackbarVisuals {

    enum class ActionType { Retry, Abort, Confirm }

    override val message: String
    override val actionLabel: String
    override val withDismissAction: Boolean
    override val duration: SnackbarDuration

    val actionType: ActionType
}
