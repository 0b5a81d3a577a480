/*
 * Maps each button variant and state to Android colour resources for the background, an optional
 * border, the icon and the text. A caller picks a variant, reads one of its ColorState fields and
 * calls getColor with the button state and a dark-theme flag. ColorState chooses the default or
 * disabled ColorPair, and ColorPair chooses the normal or inverted resource ID and resolves it
 * with colorResource. Every lookup runs during composition, so it has to be called from a
 * composable. All variants are objects holding fixed resource IDs, and nothing here is mutated
 * after construction.
 */
package app.ui.components

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import ui.theme.ThemeColors

/**
 * The private constructor means only the objects declared inside this body can extend the class.
 * borderColor is null for every variant except Secondary, so code that draws a border has to
 * handle null. Each ColorState field holds four resource IDs: default and disabled, each with a
 * light and a dark form.
 */
sealed class ButtonVariant private constructor(
    val backgroundColor: ColorState,
    val borderColor: ColorState? = null,
    val iconColor: ColorState,
    val textColor: ColorState
) {

    /**
     * Groups the colours for one role of a button by state. Both pairs are fixed at construction
     * and kept private, so getColor is the only way to read them.
     */
    class ColorState(
        private val default: ColorPair,
        private val disabled: ColorPair
    ) {

        /**
         * Returns a resolved Compose Color, not a resource ID. For example,
         * getColor(ButtonState.Disabled, darkTheme = true) picks the disabled pair and then that
         * pair's inverted resource.
         */
        @Composable
        fun getColor(
            state: ButtonState,
            darkTheme: Boolean
        ) = when (state) {
            // The when is an expression with no else branch, so it compiles only while it covers
            // every ButtonState case. A new state therefore has to be mapped here before the code
            // builds.
            ButtonState.Default -> default.getColor(darkTheme)
            ButtonState.Disabled -> disabled.getColor(darkTheme)
        }

    }

    class ColorPair(
        @ColorRes
        private val color: Int,
        @ColorRes
        private val invertedColor: Int
    ) {
        /** Uses the inverted color in dark theme. */
        @Composable
        fun getColor(darkTheme: Boolean) = colorResource(
            id = if (darkTheme) invertedColor else color
        )

    }

    /**
     * Sets background, icon and text colours but passes no border, so borderColor stays null. For
     * example, backgroundColor.getColor(ButtonState.Default, false) resolves
     * ThemeColors.buttonXBackground, and the same call with true resolves
     * buttonXBackgroundInverted.
     */
    data object X : ButtonVariant(
        backgroundColor = ColorState(
            default = ColorPair(
                color = ThemeColors.buttonXBackground,
                invertedColor = ThemeColors.buttonXBackgroundInverted
            ),
            disabled = ColorPair(
                color = ThemeColors.buttonXBackgroundDisabled,
                invertedColor = ThemeColors.buttonXBackgroundDisabledInverted
            )
        ),
        iconColor = ColorState(
            default = ColorPair(
                color = ThemeColors.buttonXIcon,
                invertedColor = ThemeColors.buttonXIconInverted
            ),
            disabled = ColorPair(
                color = ThemeColors.buttonXIconDisabled,
                invertedColor = ThemeColors.buttonXIconDisabledInverted
            )
        ),
        textColor = ColorState(
            default = ColorPair(
                color = ThemeColors.buttonXText,
                invertedColor = ThemeColors.buttonXTextInverted
            ),
            disabled = ColorPair(
                color = ThemeColors.buttonXTextDisabled,
                invertedColor = ThemeColors.buttonXTextDisabledInverted
            )
        )
    )

    /**
     * Same shape as X: three roles with four resources each, and a null border. Only the resource
     * names differ.
     */
    data object WhatsApp : ButtonVariant(
        backgroundColor = ColorState(
            default = ColorPair(
                color = ThemeColors.buttonWhatsAppBackground,
                invertedColor = ThemeColors.buttonWhatsAppBackgroundInverted
            ),
            disabled = ColorPair(
                color = ThemeColors.buttonWhatsAppBackgroundDisabled,
                invertedColor = ThemeColors.buttonWhatsAppBackgroundDisabledInverted
            )
        ),
        iconColor = ColorState(
            default = ColorPair(
                color = ThemeColors.buttonWhatsAppIcon,
                invertedColor = ThemeColors.buttonWhatsAppIconInverted
            ),
            disabled = ColorPair(
                color = ThemeColors.buttonWhatsAppIconDisabled,
                invertedColor = ThemeColors.buttonWhatsAppIconDisabledInverted
            )
        ),
        textColor = ColorState(
            default = ColorPair(
                color = ThemeColors.buttonWhatsAppText,
                invertedColor = ThemeColors.buttonWhatsAppTextInverted
            ),
            disabled = ColorPair(
                color = ThemeColors.buttonWhatsAppTextDisabled,
                invertedColor = ThemeColors.buttonWhatsAppTextDisabledInverted
            )
        )
    )

    /**
     * Also leaves borderColor null. Each role still resolves per state and theme through its
     * ColorState, like the other borderless variants.
     */
    data object Facebook : ButtonVariant(
        backgroundColor = ColorState(
            default = ColorPair(
                color = ThemeColors.buttonFacebookBackground,
                invertedColor = ThemeColors.buttonFacebookBackgroundInverted
            ),
            disabled = ColorPair(
                color = ThemeColors.buttonFacebookBackgroundDisabled,
                invertedColor = ThemeColors.buttonFacebookBackgroundDisabledInverted
            )
        ),
        iconColor = ColorState(
            default = ColorPair(
                color = ThemeColors.buttonFacebookIcon,
                invertedColor = ThemeColors.buttonFacebookIconInverted
            ),
            disabled = ColorPair(
                color = ThemeColors.buttonFacebookIconDisabled,
                invertedColor = ThemeColors.buttonFacebookIconDisabledInverted
            )
        ),
        textColor = ColorState(
            default = ColorPair(
                color = ThemeColors.buttonFacebookText,
                invertedColor = ThemeColors.buttonFacebookTextInverted
            ),
            disabled = ColorPair(
                color = ThemeColors.buttonFacebookTextDisabled,
                invertedColor = ThemeColors.buttonFacebookTextDisabledInverted
            )
        )
    )

    /**
     * Borderless like X. For example, a disabled button in dark theme gets its text colour from
     * ThemeColors.buttonPrimaryTextDisabledInverted.
     */
    data object Primary : ButtonVariant(
        backgroundColor = ColorState(
            default = ColorPair(
                color = ThemeColors.buttonPrimaryBackground,
                invertedColor = ThemeColors.buttonPrimaryBackgroundInverted
            ),
            disabled = ColorPair(
                color = ThemeColors.buttonPrimaryBackgroundDisabled,
                invertedColor = ThemeColors.buttonPrimaryBackgroundDisabledInverted
            )
        ),
        iconColor = ColorState(
            default = ColorPair(
                color = ThemeColors.buttonPrimaryIcon,
                invertedColor = ThemeColors.buttonPrimaryIconInverted
            ),
            disabled = ColorPair(
                color = ThemeColors.buttonPrimaryIconDisabled,
                invertedColor = ThemeColors.buttonPrimaryIconDisabledInverted
            )
        ),
        textColor = ColorState(
            default = ColorPair(
                color = ThemeColors.buttonPrimaryText,
                invertedColor = ThemeColors.buttonPrimaryTextInverted
            ),
            disabled = ColorPair(
                color = ThemeColors.buttonPrimaryTextDisabled,
                invertedColor = ThemeColors.buttonPrimaryTextDisabledInverted
            )
        )
    )


    /**
     * The only variant with a non-null borderColor, which gives it four roles and sixteen resource
     * IDs instead of twelve. Its border follows the same state and theme selection as the other
     * roles.
     */
    data object Secondary : ButtonVariant(
        backgroundColor = ColorState(
            default = ColorPair(
                color = ThemeColors.buttonSecondaryBackground,
                invertedColor = ThemeColors.buttonSecondaryBackgroundInverted
            ),
            disabled = ColorPair(
                color = ThemeColors.buttonSecondaryBackgroundDisabled,
                invertedColor = ThemeColors.buttonSecondaryBackgroundDisabledInverted
            )
        ),
        borderColor = ColorState(
            default = ColorPair(
                color = ThemeColors.buttonSecondaryBorder,
                invertedColor = ThemeColors.buttonSecondaryBorderInverted
            ),
            disabled = ColorPair(
                color = ThemeColors.buttonSecondaryBorderDisabled,
                invertedColor = ThemeColors.buttonSecondaryBorderDisabledInverted
            )
        ),
        iconColor = ColorState(
            default = ColorPair(
                color = ThemeColors.buttonSecondaryIcon,
                invertedColor = ThemeColors.buttonSecondaryIconInverted
            ),
            disabled = ColorPair(
                color = ThemeColors.buttonSecondaryIconDisabled,
                invertedColor = ThemeColors.buttonSecondaryIconDisabledInverted
            )
        ),
        textColor = ColorState(
            default = ColorPair(
                color = ThemeColors.buttonSecondaryText,
                invertedColor = ThemeColors.buttonSecondaryTextInverted
            ),
            disabled = ColorPair(
                color = ThemeColors.buttonSecondaryTextDisabled,
                invertedColor = ThemeColors.buttonSecondaryTextDisabledInverted
            )
        )
    )

    /**
     * Borderless like every variant except Secondary. Its background, icon and text colours are
     * resolved per state and theme in the same way.
     */
    data object Tertiary : ButtonVariant(
        backgroundColor = ColorState(
            default = ColorPair(
                color = ThemeColors.buttonTertiaryBackground,
                invertedColor = ThemeColors.buttonTertiaryBackgroundInverted
            ),
            disabled = ColorPair(
                color = ThemeColors.buttonTertiaryBackgroundDisabled,
                invertedColor = ThemeColors.buttonTertiaryBackgroundDisabledInverted
            )
        ),
        iconColor = ColorState(
            default = ColorPair(
                color = ThemeColors.buttonTertiaryIcon,
                invertedColor = ThemeColors.buttonTertiaryIconInverted
            ),
            disabled = ColorPair(
                color = ThemeColors.buttonTertiaryIconDisabled,
                invertedColor = ThemeColors.buttonTertiaryIconDisabledInverted
            )
        ),
        textColor = ColorState(
            default = ColorPair(
                color = ThemeColors.buttonTertiaryText,
                invertedColor = ThemeColors.buttonTertiaryTextInverted
            ),
            disabled = ColorPair(
                color = ThemeColors.buttonTertiaryTextDisabled,
                invertedColor = ThemeColors.buttonTertiaryTextDisabledInverted
            )
        )
    )
}
