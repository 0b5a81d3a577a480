/*
 * Gathers ready-made composable slot lambdas on one object, each a fixed piece of toolbar content
 * that takes no arguments of its own. Two slots draw icons directly: one builds its icon from
 * resource ids, and the other uses a search-type icon. The remaining slots call toolbar with
 * different fixed argument sets, so those slots differ only in those arguments.
 */
package app.toolbar

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.components.IconType
import app.ui.components.TypeIcon

internal object ToolbarComposables {

  /**
   * The painter, tint and content description are each looked up by resource id every time this
   * slot composes.
   */
  val iconTitleSlot: @Composable () -> Unit = {
    Icon(
      painter = painterResource(2131231142),
      tint = colorResource(2131100851),
      contentDescription = stringResource(2132018181)
    )
  }
  val settingsButtonSlot: @Composable () -> Unit = {
    TypeIcon(type = IconType.Search,
        contentDescription =  stringResource(2132018176))
  }
  val checkboxSlot: @Composable () -> Unit = {
    toolbar(null, null, false, true)
  }
  val sportLabelSlot: @Composable () -> Unit = {
    toolbar(null, "Sport", false, false)
  }
  val rotterdamLabelSlot: @Composable () -> Unit = {
    toolbar("Rotterdam", null, false, false)
  }
  val checkedCheckboxSlot: @Composable () -> Unit = {
    toolbar(null, null, true, false)
  }
  /**
   * This slot passes the same positional arguments as checkedCheckboxSlot, and adds
   * isCheckboxDisabled set to true.
   */
  val disabledCheckboxSlot: @Composable () -> Unit = {
    toolbar(
      null,
      null,
      true,
      false,
      isCheckboxDisabled = true,
    )
  }
  val plainCheckboxSlot: @Composable () -> Unit = {
    toolbar(null, null, false, false)
  }
  val coloredCheckboxSlot: @Composable () -> Unit = {
    toolbar(null, null, false, false, checboxColor = "#888888")
  }


}
