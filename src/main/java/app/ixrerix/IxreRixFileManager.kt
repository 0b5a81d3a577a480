/*
 * Copies picked media into a cache folder and lets callers list or wipe that folder. Each copy
 * names the file from the URI and its content type, replaces any file with the same name, then
 * passes the URI to a FileCopier, deleting the partial file if anything fails.
 */
package app.ixrerix

import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IxreRixFileManager(val context: Context) : CacheCleaner {

    companion object {
        const val MAX_FILE_COUNT = 8
    }

    /**
     * Recomputed on every access, so the folder is created again if clear removed it.
     */
    private val folder: File
        get() {
            return File(context.cacheDir, "news_report_folder").apply {
                if (!exists()) {
                    mkdirs()
                }
            }
        }


    override fun clear() {
        File(context.cacheDir, "news_report_folder").deleteRecursively()
    }

    suspend fun copyAndCompressFile(uri: Uri, compressor: FileCopier) = withContext(Dispatchers.IO) {
        var partial: File? = null
        try {
            val contentType = context.contentResolver.getType(uri)
            val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType)


            // Only the last path component is kept; an empty or missing segment uses a fixed
            // fallback name.
            val baseName = uri.lastPathSegment?.let { File(it).name }?.takeIf { it.isNotEmpty() } ?: "defaultName"
            val outputFileName = baseName + "." + ext
            val targetFolder = folder
            val output = File(targetFolder, outputFileName)
            // Ensures the resolved output file sits directly inside the cache folder and nowhere
            // else.
            if (output.canonicalFile.parentFile != targetFolder.canonicalFile) {
                throw IllegalArgumentException("Invalid file name: $outputFileName")
            }
            output.delete()
            output.createNewFile()
            partial = output

            compressor.copy(uri, output)
        } catch (e: Exception) {
            partial?.delete()
            // Cancellation is rethrown so the coroutine stops; other errors are only logged and
            // not passed to the caller.
            if (e is CancellationException) throw e
            Log.e("IxreRixFileManager", "error", e)
            e.printStackTrace()
        }
    }


    /**
     * Null when the folder is absent, such as right after clear.
     */
    fun getCachedFiles(context: Context): Array<File>? {
        return File(context.cacheDir, "news_report_folder").listFiles()
    }
}
