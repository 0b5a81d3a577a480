package app.ui.components

import androidx.annotation.ColorRes
import androidx.compose.material.Divider as MaterialDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.theme.DividerTokens
import ui.theme.ThemeColors

/**
 * Draws a divider line: `Divider2(...)`, or `Divider2.drawDivider()` for the default one.
 */
object Divider2 {
    /**
     * @param modifier Modifier to apply to this layout
     * @param variant Divider variant, which selects the color
     * @param thickness Divider thickness
     */
    @Composable
    operator fun invoke(
        modifier: Modifier = Modifier,
        variant: DividerVariant = DividerVariant.FullDivider,
        thickness: Dp = DividerTokens.thickness
    ) {

        // The start indent is always zero here. Any horizontal offset has to come from the modifier
        // passed in.
        MaterialDivider(
            modifier = modifier,
            color = colorResource(getDividerLabelRes(variant)),
            thickness = thickness,
            startIndent = 0.dp
        )
    }

    @Composable
    fun drawDivider() = invoke()
}

/**
 * Returns a colour resource ID, resolved by colorResource in Divider2. The when has no else branch,
 * so a new DividerVariant subclass stops compiling until it is mapped here.
 */
@ColorRes
private fun getDividerLabelRes(dividerVariant: DividerVariant): Int {
    return when (dividerVariant) {
        DividerVariant.FullDivider -> ThemeColors.dividerFull
        DividerVariant.InsetDivider -> ThemeColors.dividerInset
    }
}
