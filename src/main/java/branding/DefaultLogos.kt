package branding

import com.pritefen.R

/**
 * The site logos shown in the login popups when the app provides none.
 */
object DefaultLogos {
    val LIGHT: Int = R.drawable.branding_logo_light
    val DARK: Int = R.drawable.branding_logo_dark
}
