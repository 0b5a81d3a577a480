/*
 * Adapts VideoCompressor to VideoCompressing by supplying the stored context on each call.
 */
package app.ixrerix

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException

class ContextVideoCompressor(applicationContext: Context) : VideoCompressing {
    private val appContext = applicationContext

    @Throws(IOException::class, IllegalAccessException::class)
    override fun compressVideo(uri: Uri, targetFile: File) {
        // A new VideoCompressor per call; its exceptions propagate unchanged.
        VideoCompressor().compressVideo(appContext, uri, targetFile)
    }
}
