/*
 * Supplies snackbar content for a generic error, reading the retry label and the generic error
 * message once, at construction, from the given string provider.
 */
package nl.garnolin.mcdpg.amalia.common.compose.snackbar

import androidx.compose.material3.SnackbarDuration
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider

internal class GenericRetryErrorSnackbarVisuals(
    stringProvider: StringProvider
) : AmaliaSnackbarVisuals {

    override val withDismissAction = false
    override val actionType = AmaliaSnackbarVisuals.ActionType.Retry
    override val actionLabel = stringProvider.getString(StringKey.Common.Label.Retry)
    override val message = stringProvider.getString(StringKey.Common.Error.Generic)
    /**
     * With no dismiss action, the snackbar stays until its retry action is used or it is dismissed
     * in code.
     */
    override val duration = SnackbarDuration.Indefinite
}
