/*
 * Lists seven fixed icon sizes, from XxSmall to XxLarge, each holding a Dimens value. That value
 * is private, so callers turn a case into a Dp through getIconSize.
 */
package app.ui.components

import androidx.compose.ui.unit.Dp
import ui.theme.Dimens

sealed class IconSize(private val size: Dp) {
    data object XxSmall : IconSize(Dimens.iconSizeXxSmall)
    data object XSmall : IconSize(Dimens.iconSizeXSmall)
    data object Small : IconSize(Dimens.iconSizeSmall)
    data object Medium : IconSize(Dimens.iconSizeMedium)
    data object Large : IconSize(Dimens.iconSizeLarge)
    data object XLarge : IconSize(Dimens.iconSizeXLarge)
    data object XxLarge : IconSize(Dimens.iconSizeXxLarge)
}
