package com.pellatix.temptationsdk.viewEngine.html

import android.content.res.Resources
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * The host's fonts by family, handed to each loaded HTML template as font URLs.
 */
internal object CustomFonts {

    private val fonts = LinkedHashMap<String, MutableList<String>>()

    fun addAssetFont(fontFamily: String, asset: String) {
        add(fontFamily, "file:///android_asset/$asset")
    }

    fun addResourceFont(fontFamily: String, resources: Resources, resourceId: Int, format: String) {
        add(fontFamily, "file:///android_res/font/${resources.getResourceEntryName(resourceId)}.$format")
    }

    @Synchronized
    private fun add(fontFamily: String, url: String) {
        fonts.getOrPut(fontFamily) { mutableListOf() }.add(url)
    }

    @Synchronized
    fun jsonString(): String =
        Moshi.Builder().add(CustomFontsJSONAdapter()).build()
            .adapter<Map<String, List<String>>>(
                // The adapter's parameter is a Kotlin Map<String, List<String>>, whose value type is
                // "? extends List<String>" to Moshi.
                Types.newParameterizedType(
                    Map::class.java, String::class.java,
                    Types.subtypeOf(Types.newParameterizedType(List::class.java, String::class.java))
                )
            ).toJson(fonts)
}
