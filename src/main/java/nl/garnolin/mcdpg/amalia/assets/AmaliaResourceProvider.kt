/*
 * Builds android.resource URIs for drawables by putting the app's package name into a base
 * template and appending the resource's entry name.
 */
package nl.garnolin.mcdpg.amalia.assets

import android.content.Context
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.core.net.toUri

class AmaliaResourceProvider(
    private val context: Context
) {

    private val baseUriString: String
        get() {
            return RESOURCE_BASE_URI
                .replace("{packageName}", context.packageName)
        }

    fun getDrawableUri(@DrawableRes res: Int): Uri {
        val suffix: String = context.resources.getResourceEntryName(res)
        return baseUriString
            .plus(suffix)
            .toUri()
    }

    companion object {
        private const val RESOURCE_BASE_URI = "android.resource://{packageName}/drawable/"
    }
}
