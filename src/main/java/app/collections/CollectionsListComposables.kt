/*
 * Holds three fixed composable lambdas for lazy-list slots: a colored full-width block, a 32dp
 * vertical gap and an error icon. Because they are vals on an object, each lambda is created once
 * and reused wherever it is passed. The first two need a LazyItemScope receiver, so they fit only
 * inside lazy-list item blocks.
 */
package app.collections

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal object CollectionsListComposables {

  /**
   * The first padding leaves a 16dp side margin outside the colored area. The second pads 16dp
   * inside it, so this empty box ends up 32dp tall.
   */
  val itemLambda1: @Composable LazyItemScope.() -> Unit = {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
        .background(colorResource(id = R.color.avatarBgColor5))
        .padding(16.dp),
      contentAlignment = Alignment.TopStart
    ) {}
  }

  val itemLambda2: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(32.dp))
  }

  /**
   * Unspecified tint keeps the drawable's own colors, and a null description leaves the icon out
   * of accessibility services.
   */
  val itemLambda3: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = kubus.module.resources.R.drawable.error_drawable_dark),
      contentDescription = null,
      tint = Color.Unspecified,
    )
  }
}
