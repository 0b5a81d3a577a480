// Stand-in for androidx.compose.ui:ui-text-google-fonts, which no registry serves at Compose 1.7:
// a downloadable font, asked of the font provider (providerAuthority) through AndroidX core's
// FontsContractCompat. Where no such provider is installed the request fails, and text falls back
// to the next font of its family.
package androidx.compose.ui.text.googlefonts

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import androidx.annotation.ArrayRes
import androidx.compose.ui.text.font.AndroidFont
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class GoogleFont(val name: String) {
    class Provider(
        val providerAuthority: String,
        val providerPackage: String,
        @ArrayRes val certificates: Int,
    )
}

fun Font(
    googleFont: GoogleFont,
    fontProvider: GoogleFont.Provider,
    weight: FontWeight = FontWeight.W400,
    style: FontStyle = FontStyle.Normal,
): Font = DownloadableFont(googleFont, fontProvider, weight, style)

private class DownloadableFont(
    val googleFont: GoogleFont,
    val fontProvider: GoogleFont.Provider,
    override val weight: FontWeight,
    override val style: FontStyle,
) : AndroidFont(FontLoadingStrategy.Async, ProviderLoader, FontVariation.Settings())

private object ProviderLoader : AndroidFont.TypefaceLoader {
    // In this stub the blocking load returns null, whereas the library's loader throws here
    // because it supports only async loading.
    override fun loadBlocking(context: Context, font: AndroidFont): Typeface? = null

    override suspend fun awaitLoad(context: Context, font: AndroidFont): Typeface? {
        font as DownloadableFont
        val request = FontRequest(
            font.fontProvider.providerAuthority,
            font.fontProvider.providerPackage,
            "name=${font.googleFont.name}&weight=${font.weight.weight}&italic=${if (font.style == FontStyle.Italic) 1 else 0}",
            font.fontProvider.certificates,
        )
        return suspendCancellableCoroutine { continuation ->
            FontsContractCompat.requestFont(context, request, object : FontsContractCompat.FontRequestCallback() {
                override fun onTypefaceRetrieved(typeface: Typeface) = continuation.resume(typeface)
                // In this stub a failed request resumes with null, whereas the library's loader
                // resumes with an exception.
                override fun onTypefaceRequestFailed(reason: Int) = continuation.resume(null)
            }, Handler(Looper.getMainLooper()))
        }
    }
}
