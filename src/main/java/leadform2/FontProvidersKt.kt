/*
 * Supplies one lazily created Google Fonts provider, backed by Google Play services and shared by
 * every caller.
 */
package leadform2

import androidx.compose.ui.text.googlefonts.GoogleFont

private val sharedGoogleFontProvider by lazy {
    GoogleFont.Provider(
        providerAuthority = "com.google.android.gms.fonts",
        providerPackage = "com.google.android.gms",
        certificates = R.array.com_google_android_gms_fonts_certs)
}

fun getGoogleFontProvider(): GoogleFont.Provider = sharedGoogleFontProvider
