/*
 * Picks a copier for each URI by content type: types containing image go to ImageFileCopier, and
 * everything else, including a null type, goes to ContextVideoCompressor.
 */
package app.ixrerix

import android.content.Context
import android.net.Uri
import java.io.File

class UriFileCopier(applicationContext: Context) : FileCopier {

    private val context = applicationContext
    override fun copy(uri: Uri, targetFile: File) {
        val fileCopier: FileCopier
        val type = context.contentResolver.getType(uri)

        fileCopier = if (type?.contains("image") == true) {
            ImageFileCopier(context)
        } else {
            ContextVideoCompressor(context)
        }

        fileCopier.copy(uri, targetFile)
    }
}
