/*
 * Draws a themed button on top of the Material Button. It takes background, border, text and icon
 * colours from the variant, each resolved for the current state and active flag. The shape,
 * spacing and typography come from ButtonTokens, and the padding comes from buttonContent. The
 * kind of buttonContent decides whether the row shows text with an optional icon, or only an icon.
 * Icons are drawn through drawButtonIcon so they are sized and tinted the same way everywhere.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import tokens.ButtonTokens
import ui.util.applyTextCase
import ui.util.toFontFamily
import ui.util.toFontWeight

@Composable
fun Button(
    modifier: Modifier = Modifier,
    text: String? = null,
    variant: ButtonVariant,
    buttonContent: ButtonContent = ButtonContent.Text.Default,
    state: ButtonState = ButtonState.Default,
    active: Boolean = false,
    fullWidth: Boolean = false,
    iconAfterText: Boolean = false,
    icon: IconType? = null,
    onClick: () -> Unit
) {
    // Only the Disabled state turns off clicks. When it is off, Material uses the disabled colours
    // given below.
    val enabled = state != ButtonState.Disabled
    
    // Sets zero elevation for both resting and pressed states, so the button never casts a shadow.
    val elevation = ButtonDefaults.elevation(0.dp, 0.dp)
    val buttonColor = variant.backgroundColor.getColor(state, active)
    // The disabled background is set to the same resolved colour, so a disabled button shows the
    // variant's own colour for that state instead of Material's default disabled colour.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = variant.backgroundColor.getColor(state, active),
        disabledBackgroundColor = buttonColor
    )
    val contentPadding = buttonContent.paddingValues

    val shape = RoundedCornerShape(ButtonTokens.cornerRadius)

    // A full-width button fills its parent and gets no extra margin. Any other button gets a 4dp
    // margin on every side.
    val buttonModifier = if (fullWidth) modifier.fillMaxWidth() else modifier.padding(horizontal = 4.dp, vertical = 4.dp)

    // only variants with a border color get a border
    val borderColor = variant.borderColor
    // The border colour is resolved for state and active, just like the background.
    val border = if (borderColor == null) null else BorderStroke(ButtonTokens.borderWidth, borderColor.getColor(state, active))

    // The first three arguments are positional: the click handler, the modifier, and the enabled
    // flag.
    androidx.compose.material.Button(
            { onClick() },
            buttonModifier,
            enabled,
            elevation = elevation,
            shape = shape,
            border = border,
            colors = colors,
            contentPadding = contentPadding,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(ButtonTokens.contentSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // For text content, the icon goes before the text unless iconAfterText is true, so any
            // icon is drawn exactly once.
            when (buttonContent) {
                is ButtonContent.Text -> {
                    if (icon != null && !iconAfterText) {
                        drawButtonIcon(icon, variant, state, active)
                    }

                    // A null text leaves only the icon, if one is given.
                    if (text != null) {
                        Text(
                                text = text.applyTextCase(ButtonTokens.textCase),
                                style =
                                        TextStyle(
                                                color = variant.textColor.getColor(state, active),
                                                fontSize = buttonContent.fontSize,
                                                fontWeight = ButtonTokens.fontWeight.toFontWeight(),
                                                fontFamily = ButtonTokens.fontFamily.toFontFamily(),
                                                lineHeight = buttonContent.lineHeight
                                        )
                        )
                    }

                    if (icon != null && iconAfterText) {
                        drawButtonIcon(icon, variant, state, active)
                    }
                }
                is ButtonContent.Icon -> {
                    // Icon-only content ignores text, and with a null icon the button is empty.
                    if (icon != null) {
                        drawButtonIcon(icon, variant, state, active)
                    }
                }
                else -> {}
            }
        }
    }
}

/**
 * Draws the icon at the small size, tinted with the variant's icon colour for the given state and
 * active flag.
 */
@Composable
private fun drawButtonIcon(iconType: IconType, variant: ButtonVariant, state: ButtonState, active: Boolean){
    TypeIcon(
            type = iconType,
            iconSize = IconSize.Small,
            tint = variant.iconColor.getColor(state, active),
    )
}
