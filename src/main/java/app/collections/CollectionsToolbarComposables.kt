/*
 * Provides fixed search and settings icons for a toolbar, each with a localized accessibility
 * description. Unspecified tint draws each drawable in its own colors instead of tinting it with
 * the current content color.
 */
package app.collections

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

internal object CollectionsToolbarComposables {

  val toolbarLambda1: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_search),
      contentDescription = stringResource(id = R.string.search),
      tint = Color.Unspecified,
    )
  }

  val toolbarLambda2: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_settings),
      contentDescription = stringResource(id = R.string.settings),
      tint = Color.Unspecified,
    )
  }
}
