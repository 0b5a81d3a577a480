package ui.theme

import com.pritefen.R

/**
 * The colour resources of the design system's components, light theme first; the inverted ones
 * are their dark-theme counterparts.
 */
object ThemeColors {
    val buttonPrimaryBackground = R.color.button_primary_background
    val buttonPrimaryBackgroundDisabled = R.color.button_primary_background_disabled
    val buttonPrimaryBackgroundInverted = R.color.button_primary_background_inverted
    val buttonPrimaryBackgroundDisabledInverted = R.color.button_primary_background_disabled_inverted
    val buttonPrimaryIcon = R.color.button_primary_icon
    val buttonPrimaryIconDisabled = R.color.button_primary_icon_disabled
    val buttonPrimaryIconInverted = R.color.button_primary_icon_inverted
    val buttonPrimaryIconDisabledInverted = R.color.button_primary_icon_disabled_inverted
    val buttonPrimaryText = R.color.button_primary_text
    val buttonPrimaryTextDisabled = R.color.button_primary_text_disabled
    val buttonPrimaryTextInverted = R.color.button_primary_text_inverted
    val buttonPrimaryTextDisabledInverted = R.color.button_primary_text_disabled_inverted
    val buttonSecondaryBackground = R.color.button_secondary_background
    val buttonSecondaryBackgroundDisabled = R.color.button_secondary_background_disabled
    val buttonSecondaryBackgroundInverted = R.color.button_secondary_background_inverted
    val buttonSecondaryBackgroundDisabledInverted = R.color.button_secondary_background_disabled_inverted
    val buttonSecondaryBorder = R.color.button_secondary_border
    val buttonSecondaryBorderDisabled = R.color.button_secondary_border_disabled
    val buttonSecondaryBorderInverted = R.color.button_secondary_border_inverted
    val buttonSecondaryBorderDisabledInverted = R.color.button_secondary_border_disabled_inverted
    val buttonSecondaryIcon = R.color.button_secondary_icon
    val buttonSecondaryIconDisabled = R.color.button_secondary_icon_disabled
    val buttonSecondaryIconInverted = R.color.button_secondary_icon_inverted
    val buttonSecondaryIconDisabledInverted = R.color.button_secondary_icon_disabled_inverted
    val buttonSecondaryText = R.color.button_secondary_text
    val buttonSecondaryTextDisabled = R.color.button_secondary_text_disabled
    val buttonSecondaryTextInverted = R.color.button_secondary_text_inverted
    val buttonSecondaryTextDisabledInverted = R.color.button_secondary_text_disabled_inverted
    val buttonTertiaryBackground = R.color.button_tertiary_background
    val buttonTertiaryBackgroundDisabled = R.color.button_tertiary_background_disabled
    val buttonTertiaryBackgroundInverted = R.color.button_tertiary_background_inverted
    val buttonTertiaryBackgroundDisabledInverted = R.color.button_tertiary_background_disabled_inverted
    val buttonTertiaryIcon = R.color.button_tertiary_icon
    val buttonTertiaryIconDisabled = R.color.button_tertiary_icon_disabled
    val buttonTertiaryIconInverted = R.color.button_tertiary_icon_inverted
    val buttonTertiaryIconDisabledInverted = R.color.button_tertiary_icon_disabled_inverted
    val buttonTertiaryText = R.color.button_tertiary_text
    val buttonTertiaryTextDisabled = R.color.button_tertiary_text_disabled
    val buttonTertiaryTextInverted = R.color.button_tertiary_text_inverted
    val buttonTertiaryTextDisabledInverted = R.color.button_tertiary_text_disabled_inverted
    val buttonFacebookBackground = R.color.button_facebook_background
    val buttonFacebookBackgroundDisabled = R.color.button_facebook_background_disabled
    val buttonFacebookBackgroundInverted = R.color.button_facebook_background_inverted
    val buttonFacebookBackgroundDisabledInverted = R.color.button_facebook_background_disabled_inverted
    val buttonFacebookIcon = R.color.button_facebook_icon
    val buttonFacebookIconDisabled = R.color.button_facebook_icon_disabled
    val buttonFacebookIconInverted = R.color.button_facebook_icon_inverted
    val buttonFacebookIconDisabledInverted = R.color.button_facebook_icon_disabled_inverted
    val buttonFacebookText = R.color.button_facebook_text
    val buttonFacebookTextDisabled = R.color.button_facebook_text_disabled
    val buttonFacebookTextInverted = R.color.button_facebook_text_inverted
    val buttonFacebookTextDisabledInverted = R.color.button_facebook_text_disabled_inverted
    val buttonXBackground = R.color.button_x_background
    val buttonXBackgroundDisabled = R.color.button_x_background_disabled
    val buttonXBackgroundInverted = R.color.button_x_background_inverted
    val buttonXBackgroundDisabledInverted = R.color.button_x_background_disabled_inverted
    val buttonXIcon = R.color.button_x_icon
    val buttonXIconDisabled = R.color.button_x_icon_disabled
    val buttonXIconInverted = R.color.button_x_icon_inverted
    val buttonXIconDisabledInverted = R.color.button_x_icon_disabled_inverted
    val buttonXText = R.color.button_x_text
    val buttonXTextDisabled = R.color.button_x_text_disabled
    val buttonXTextInverted = R.color.button_x_text_inverted
    val buttonXTextDisabledInverted = R.color.button_x_text_disabled_inverted
    val buttonWhatsAppBackground = R.color.button_whatsapp_background
    val buttonWhatsAppBackgroundDisabled = R.color.button_whatsapp_background_disabled
    val buttonWhatsAppBackgroundInverted = R.color.button_whatsapp_background_inverted
    val buttonWhatsAppBackgroundDisabledInverted = R.color.button_whatsapp_background_disabled_inverted
    val buttonWhatsAppIcon = R.color.button_whatsapp_icon
    val buttonWhatsAppIconDisabled = R.color.button_whatsapp_icon_disabled
    val buttonWhatsAppIconInverted = R.color.button_whatsapp_icon_inverted
    val buttonWhatsAppIconDisabledInverted = R.color.button_whatsapp_icon_disabled_inverted
    val buttonWhatsAppText = R.color.button_whatsapp_text
    val buttonWhatsAppTextDisabled = R.color.button_whatsapp_text_disabled
    val buttonWhatsAppTextInverted = R.color.button_whatsapp_text_inverted
    val buttonWhatsAppTextDisabledInverted = R.color.button_whatsapp_text_disabled_inverted
    val dividerFull = R.color.divider_full
    val dividerInset = R.color.divider_inset
    val labelDefaultBackground = R.color.label_default_background
    val labelDefaultText = R.color.label_default_text
    val labelBackground = R.color.label_background
    val labelRegionBackground = R.color.label_region_background
    val labelText = R.color.label_text
    val textColor = R.color.text_color
    val linkDefaultColor = R.color.link_default
    val linkHoverColor = R.color.link_hover
    val linkActiveColor = R.color.link_active
    val counterBackground = R.color.counter_background
    val counterIcon = R.color.counter_icon
    val counterText = R.color.counter_text
}
