package app.cache.key

import B5.l_2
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
            // Resource URIs can resolve differently per configuration, so include it in the key.
            data.toString() + '-' + l_2.k(options.context.resources.configuration)
        }
    }
}
