/*
 * Pairs a tab's title string resource with the composable shown on its page.
 */
package app.readlater.ui

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable

data class TabItem(
    @StringRes val title: Int,
    val screen: @Composable () -> Unit,
)
