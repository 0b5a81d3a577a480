package app.cache.key

import coil.request.Options
import java.io.File

// Optionally appends the file's last modified time to the key.
internal class FileCacheKeyer(
    private val addLastModifiedToFileCacheKey: Boolean,
) : CacheKeyer<File> {
    /**
     * With the flag on, editing the file changes its key, for example "/a.jpg" becomes
     * "/a.jpg:12345".
     */
    override fun key(data: File, options: Options): String =
        if (addLastModifiedToFileCacheKey) "${data.path}:${data.lastModified()}" else data.path
}
