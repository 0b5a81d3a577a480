package app.housekeeping

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preferences.PreferenceStore

/**
 * Deletes the legacy image cache once
 */
class ImageCacheCleaner {

    private val markerKey = "cleared_cache"

    private fun deleteImageCache(context: Context) {
        try {
            val cacheDir = context.cacheDir?.resolve("image_cache")
            cacheDir?.deleteRecursively()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clear image cache if it hasn't been cleared yet
     */
    suspend fun clearImageCacheIfNeeded(context: Context) = withContext(Dispatchers.IO) {
            val prefs = PreferenceStore.getSharedPreferences(context)
            // A missing marker reads as 0, so a fresh install also clears the cache once.
            val cleared = prefs.getInt(markerKey, 0)
            // Delete cache if the stored marker is lower than the current one
            if (cleared < 8650100) {
                // Failures are only logged, so the marker below is stored even if deletion fails,
                // and the cache is not retried.
                deleteImageCache(context)
                // Store the current marker
                prefs.edit().putInt(markerKey, 8650100).apply()
            }
    }
}
