/*
 * Turns a JSON string holding a font URL into a FontFamilyStyle by downloading the font
 * synchronously with OkHttp and registering its bytes with fontService. Writing back emits only
 * the original URL.
 */
package nl.pellatix.core.network.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import nl.pellatix.core.style.FontFamilyStyle
import nl.pellatix.core.font.FontService
import okhttp3.OkHttpClient
import okhttp3.Request

class FontFamilyAdapter(private val client: OkHttpClient, private val fontService: FontService) {

    @FromJson
    fun fromJson(fontFamily: String): FontFamilyStyle {
        val response = client.newCall(Request.Builder().url(fontFamily).build()).execute()
        // The body is read before the success check; a failed response or missing body yields an
        // empty font name instead of an exception.
        val bytes = response.body?.bytes()?.takeIf { response.isSuccessful } ?: return FontFamilyStyle(fontFamily, "")
        val fontName = fontService.registerFont(fontFamily, bytes)
        return FontFamilyStyle(fontFamily, fontName)
    }

    @ToJson
    fun toJson(fontFamilyStyle: FontFamilyStyle): String {
        return fontFamilyStyle.fontFamily
    }
}
