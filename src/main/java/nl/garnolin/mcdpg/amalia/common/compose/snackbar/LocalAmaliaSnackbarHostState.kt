/*
 * Shares a snackbar host state down the composition, defaulting to a new SnackbarHostState.
 */
package nl.garnolin.mcdpg.amalia.common.compose.snackbar

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.compositionLocalOf

internal val LocalAmaliaSnackbarHostState = compositionLocalOf {
    SnackbarHostState()
}
