/*
 * Gives two icon composables that differ only in where the painter comes from: one takes a Painter
 * from the caller, the other loads a resource named by an IconType. Both pass the IconSize through
 * getIconSize and add that size after the caller's modifier.
 */
package app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import ui.theme.Dimens

@Composable
fun PainterIcon(
    modifier: Modifier = Modifier,
    painter: Painter,
    iconSize: IconSize = IconSize.Medium,
    contentDescription: String? = null,
    tint: Color = Color.Unspecified
) {
    Icon(
        painter = painter,
        tint = tint,
        contentDescription = contentDescription,
        modifier = modifier.size(getIconSize(iconSize))
    )
}

@Composable
fun TypeIcon(
    modifier: Modifier = Modifier,
    type: IconType,
    iconSize: IconSize = IconSize.Medium,
    contentDescription: String? = null,
    tint: Color = Color.Unspecified
) {
    // The resource id comes from the IconType object, so every TypeIcon draws a drawable listed in
    // IconTokens.
    Icon(
        painter = painterResource(type.iconRes),
        tint = tint,
        contentDescription = contentDescription,
        modifier = modifier.size(getIconSize(iconSize))
    )
}


/**
 * The when covers every sealed IconSize case, so a new case needs a branch here or the code will
 * not compile. It repeats the Dimens value that each IconSize object already keeps in its private
 * size.
 */
@Composable
fun getIconSize(iconSize: IconSize): Dp {
    return when (iconSize) {
        IconSize.XxSmall -> Dimens.iconSizeXxSmall
        IconSize.XSmall -> Dimens.iconSizeXSmall
        IconSize.Small -> Dimens.iconSizeSmall
        IconSize.Medium -> Dimens.iconSizeMedium
        IconSize.Large -> Dimens.iconSizeLarge
        IconSize.XLarge -> Dimens.iconSizeXLarge
        IconSize.XxLarge -> Dimens.iconSizeXxLarge
    }
}
