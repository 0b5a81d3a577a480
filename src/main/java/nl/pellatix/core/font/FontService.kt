package nl.pellatix.core.font

import android.content.Context
import android.graphics.Typeface
import java.io.File

/**
 * Keeps the fonts that styles name: each downloaded font file is stored in the cache folder and
 * registered under a name, by which the widgets look up its Typeface.
 */
class FontService(private val context: Context) {

    private val typefaces = mutableMapOf<String, Typeface>()

    /** Stores [bytes], the font file found at [url], and returns the name it is registered under. */
    fun registerFont(url: String, bytes: ByteArray): String {
        val fontName = url.substringAfterLast('/').substringBefore('?')
        val file = File(File(context.cacheDir, "fonts").apply { mkdirs() }, fontName)
        file.writeBytes(bytes)
        synchronized(typefaces) { typefaces[fontName] = Typeface.createFromFile(file) }
        return fontName
    }

    /** The Typeface registered under [fontName], or null when none is. */
    fun getTypeface(fontName: String): Typeface? = synchronized(typefaces) { typefaces[fontName] }
}
