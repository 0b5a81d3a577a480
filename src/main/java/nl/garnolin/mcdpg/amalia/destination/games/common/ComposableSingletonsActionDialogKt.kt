/*
 * Holds two composable lambdas as mutable JVM fields on one internal object. closeIcon draws the
 * close vector, tinted grayExtraDark, and reads its content description through
 * LocalStringProvider. actionDialogPreview shows ActionDialog with fixed sample text inside a box
 * of minimum size. Since both are vars, any code in the module can replace them.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.games.R

internal object ComposableSingletonsActionDialogKt {
  // Close icon shown in the action dialog.
  @JvmField
  var closeIcon: @Composable () -> Unit = { 

    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.mcdpg_ic_close),
        contentDescription =
      LocalStringProvider.current.getString(StringKey.Common.ContentDescription.Close),
        tint = AmaliaColors.grayExtraDark
      )
  }

  // Sample action dialog with mock texts.
  @JvmField
  var actionDialogPreview: @Composable () -> Unit = { 

    Box(
        modifier = Modifier.widthIn(min = 250.dp).heightIn(min = 200.dp)
      ) {
      // Both click callbacks do nothing, so the preview dialog never closes. showBlackOut is true,
      // and the 250 by 200 dp minimum box gives it room to lay out.
      ActionDialog(
          title = "Ben je er klaar voor? \uD83D\uDCB0",
          body =
        "Ontdek onze super coole spellen omgeving. Graag betalen ook. Je hebt " + "nooit geen " +
          "geld. No Money!? Hierrrrrr",
          primaryButtonLabel = "Betalen",
          onPrimaryButtonClick = {
          },
          onDismiss = {
          },
          imageResource = ImageVector.vectorResource(R.drawable.mcdpg_paused_circle_icon),
          showBlackOut = true
        )
    }
  }
}
