package app.cache.key

import android.content.res.Configuration
import android.net.Uri
import coil.request.Options

/**
 * Generates a cache key from the [Uri]; `android.resource` URIs also get a value derived
 * from the current configuration.
 */
public class UriCacheKeyer : CacheKeyer<Uri> {
    override fun key(data: Uri, options: Options): String? {
        // Other schemes key on the full URI string alone, so equal URIs share an entry whatever
        // the configuration.
        return if (data.scheme != "android.resource") {
            data.toString()
        } else {
            // Resource URIs can resolve differently in night mode, so its bits join the key.
            data.toString() + '-' + (options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        }
    }
}
