/*
 * Lists the share platforms, pairing each with a button variant, an icon and a string resource id
 * used as its content description.
 */
package article.components

import app.ui.components.ButtonVariant
import app.ui.components.IconType

enum class SocialPlatform(
    val variant: ButtonVariant,
    val icon: IconType,
    val contentDescription: Int,
) {
    FACEBOOK(ButtonVariant.Facebook, IconType.Facebook, R.string.facebook),
    X(ButtonVariant.X, IconType.X, R.string.twitter),
    WHATSAPP(ButtonVariant.WhatsApp, IconType.WhatsApp, R.string.whatsapp)
}
