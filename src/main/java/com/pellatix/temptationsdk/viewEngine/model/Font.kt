/*
 * Describes a font and turns it into an Android Typeface. typeface() first tries a custom font
 * resource chosen by app version, only on API 26 and later, then falls back to a system family and
 * style. overrideNonNullParams merges two fonts field by field.
 */
package com.pellatix.temptationsdk.viewEngine.model

import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import androidx.annotation.RequiresApi
import com.pellatix.temptationsdk.data.model.Version
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Font(
    var androidFont: String?,
    var androidFontStyle: String?,
    var iosFont: String?,
    var customAndroidFontVersions: Map<String, String>?
) {

    /**
     * Keeps the keys strictly below appVersion, sorts them ascending and takes the last. For
     * example, keys 1.0, 2.0 and 3.0 with app 2.5 pick 2.0's resource name, and a key equal to 2.5
     * would be skipped.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun customTypeface(resources: Resources, appVersion: Version, appPackage: String): Typeface? {
        var typeface: Typeface? = null

        customAndroidFontVersions?.let { versions ->
            val sortedVersions = versions
                .keys
                .filter { version ->
                    appVersion > Version.fromString(version) // Version is smaller than the application version
                }
                .sortedWith { version, other ->
                    Version.fromString(version).compareTo(Version.fromString(other))
                }

            if (sortedVersions.isNotEmpty()) {
                // Use the font of the largest matching version
                val resId = resources.getIdentifier(
                    versions[sortedVersions.last()],
                    "font",
                    appPackage
                )

                // getIdentifier yields 0 for an unknown name, which makes getFont throw; the catch
                // turns that into null so the system font is used instead.
                typeface = try {
                    resources.getFont(resId)
                } catch (e: Resources.NotFoundException) {
                    null
                }
            }
        }

        return typeface
    }

    private fun systemTypeface(): Typeface {
        // A null style gives 0, which is normal; a name that is not a FontStyle constant makes
        // valueOf throw.
        val fontStyle = androidFontStyle?.let { str ->
            FontStyle.valueOf(str)
        }?.style ?: 0

        return Typeface.create(androidFont, fontStyle)
    }

    /**
     * The argument's non-null fields win and the receiver fills the gaps: this(serif, bold) merged
     * with font(null, italic) gives (serif, italic).
     */
    fun overrideNonNullParams(font: Font): Font {
        return Font(
            font.androidFont ?: androidFont,
            font.androidFontStyle ?: androidFontStyle,
            font.iosFont ?: iosFont,
            font.customAndroidFontVersions ?: customAndroidFontVersions
        )
    }

    internal fun typeface(resources: Resources, appVersion: Version, appPackage: String): Typeface {
        val customTypeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            customTypeface(resources, appVersion, appPackage)
        } else null

        return customTypeface ?: systemTypeface()
    }

}
