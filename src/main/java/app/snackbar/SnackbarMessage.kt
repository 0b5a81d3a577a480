/*
 * Holds a string resource and an optional deeplink for one snackbar.
 */
package app.snackbar

import androidx.annotation.StringRes

data class SnackbarMessage(
    @StringRes
    val stringRes: Int,
    val deeplink: String? = null,
)
